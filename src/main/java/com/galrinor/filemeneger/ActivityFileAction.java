/*
 * Lets the user pick a destination folder and moves the paths passed in the "paths" extra into it.
 * folderStack is the navigation trail: its top entry is the folder on screen and the move target,
 * and a null entry stands for the storage list, which appears only when there is more than one
 * storage. Item clicks push folders and back presses pop them, and each change installs a new
 * adapter for the new top. The done button runs the move on a FileTask, then shows a toast and, on
 * success, sets RESULT_OK and finishes.
 */
package com.galrinor.filemeneger;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.files.FileUtils;
import app.files.task.BackgroundTask;
import app.files.task.FileEntry;
import app.files.task.FileTask;
import app.main.AppUtils;
import app.path.StorageListAdapter;

import c.a.a.g;
import c.a.a.k;

import com.galrinor.filemeneger.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class ActivityFileAction extends BaseActivity {

  public static final int ROOT_LEVEL;
  public static final String EXTRA_PATHS = "paths";

  static {
    ROOT_LEVEL = 0;
  }

  public LayoutInflater inflater;
  public ListView listView;
  public ArrayList<File> folderStack;
  public ArrayList<FileEntry> storageItems;
  public ArrayList<String> selectedPaths;

  public static void showToast(ActivityFileAction activity, CharSequence message) {
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onBackPressed() {
    // With more than one entry there is a level to return to. After the pop, the new top decides
    // the list: a null top means the storage list and a folder means its subfolders.
    if (folderStack.size() > 1) {
      folderStack.remove(folderStack.size() - 1);
      File file = folderStack.get(folderStack.size() - 1);
      if (file != null) listView.setAdapter(new FolderAdapter(this, file));
      else listView.setAdapter(new StorageListAdapter(this, storageItems));
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_file_action);

    // The paths are compared as strings against File.getAbsolutePath() in the click handler and
    // the adapter, so only paths given in that same absolute form are recognised as selected.
    selectedPaths = getIntent().getStringArrayListExtra(EXTRA_PATHS);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    ((TextView) findViewById(R.id.title)).setText(getString(R.string.move_to));

    inflater = LayoutInflater.from(this);
    listView = findViewById(R.id.listView);
    folderStack = new ArrayList<>();

    storageItems = FileUtils.getStorageList(this);

    // With several storages the screen starts on the storage list, with null as the bottom of the
    // stack. With exactly one storage it opens that storage's root directly, so back from the root
    // leaves the screen.
    if (storageItems.size() > 1) {
      folderStack.add(null);
      listView.setAdapter(new StorageListAdapter(this, storageItems));
    } else {
      File file = storageItems.get(0).file;
      folderStack.add(file);
      listView.setAdapter(new FolderAdapter(this, file));
    }

    listView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter type tells which list is showing. Storage rows map straight onto
            // storageItems by position.
            if (listView.getAdapter() == null) return;

            File file;
            if (listView.getAdapter() instanceof StorageListAdapter)
              file = storageItems.get(position).file;
            else {
              file = (File) parent.getItemAtPosition(position);
              // Only the "..." back row yields null, so tapping it acts like the back key.
              if (file == null) {
                onBackPressed();
                return;
              } else if (selectedPaths.contains(file.getAbsolutePath())) return;
            }

            // The push must come before the adapter is built, because FolderAdapter reads
            // folderStack.size() to decide whether to add the back row.
            folderStack.add(file);
            listView.setAdapter(new FolderAdapter(ActivityFileAction.this, file));
          }
        });

    findViewById(R.id.done)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                AppUtils.bounceView(v);

                // The work runs 100 ms after the tap, posted to the view's handler.
                v.postDelayed(
                    new Runnable() {
                      @Override
                      public void run() {
                        final File folder = folderStack.get(folderStack.size() - 1);

                        // A null top means the storage list is still showing and no folder is
                        // chosen, so the tap does nothing.
                        if (folder == null) return;

                        g.a_2 builder =
                            new g.a_2(
                                Objects.requireNonNull(ActivityFileAction.this));
                        builder.w = k.LIGHT;
                        builder.a(getString(R.string.message_waiting));
                        builder.g(true, 0);
                        builder.x = false;
                        builder.y = false;
                        // The dialog stays up until onResult dismisses it, whatever the outcome.
                        final g dialog = new g(builder);
                        dialog.show();

                        FileTask task =
                            new FileTask(
                                new BackgroundTask() {
                                  @Override
                                  public Object compute() {
                                    boolean result;

                                    try {
                                      int level = ROOT_LEVEL;
                                      result = true;
                                      // Moves each selected entry into the folder under its own
                                      // name; an entry already there is not overwritten.
                                      for (String path : selectedPaths) {
                                        File source = new File(path);
                                        File target = new File(folder, source.getName());
                                        // Because && short-circuits, renameTo is skipped when the
                                        // target exists. Because &= is used, one failure makes the
                                        // result false, but the loop still tries every remaining
                                        // entry. Example: with three paths where only the second
                                        // already exists at the target, the first and third are
                                        // moved, result ends false, and the "move failed" toast is
                                        // shown.
                                        result &= !target.exists() && source.renameTo(target);
                                      }
                                    } catch (Exception e) {
                                      e.printStackTrace();
                                      result = false;
                                    }

                                    return result;
                                  }

                                  @Override
                                  public void onResult(Object result) {
                                    dialog.dismiss();

                                    // The cast relies on compute always returning a Boolean.
                                    if ((boolean) result) {
                                      showToast(
                                          ActivityFileAction.this,
                                          getString(R.string.message_move_successful));
                                      // RESULT_OK tells the caller the move succeeded. On failure
                                      // the screen stays open so another folder can be chosen.
                                      setResult(Activity.RESULT_OK);
                                      finish();
                                    } else
                                      showToast(
                                          ActivityFileAction.this,
                                          getString(R.string.message_move_failed));
                                  }
                                });
                        task.start();
                      }
                    },
                    100);
              }
            });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Lists the subdirectories of one folder. When showBackItem is set, position 0 holds null, which
   * is drawn as the "..." back row. folders stays null when the folder is null or missing, so
   * getCount returns 0. When listFiles returns null, only the back row is listed.
   */
  public class FolderAdapter extends BaseAdapter {

    public ArrayList<File> folders;
    public boolean showBackItem;
    public final ActivityFileAction activity;

    public FolderAdapter(ActivityFileAction activity, File folder) {
      this.activity = activity;
      // This is read once, at construction, so callers must push the folder onto folderStack
      // before creating the adapter.
      showBackItem = activity.folderStack.size() > 1;

      if (folder == null || !folder.exists()) return;

      File[] files = folder.listFiles();

      folders = new ArrayList<>();
      if (showBackItem) folders.add(null);

      if (files == null) return;

      for (File file : files) {
        if (file.isDirectory()) folders.add(file);
      }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      // A fresh row is inflated on every call; the recycled view is not reused.
      view =
          activity
              .inflater
              .inflate(activity.darkTheme ? R.layout.cell_file_dark : R.layout.cell_file, null);
      File file = folders.get(position);

      TextView name = view.findViewById(R.id.name);
      TextView des = view.findViewById(R.id.des);
      ImageView icon = view.findViewById(R.id.icon);

      icon.setImageResource(file == null ? R.drawable.ic_file_back : R.drawable.ic_folder);

      if (file != null) {
        // Selected folders are tinted and made half-transparent, matching the ones the click
        // handler refuses to open.
        if (activity.selectedPaths.contains(file.getAbsolutePath())) {
          view.setBackgroundColor(primaryColor);
          view.setAlpha(0.5f);
        }

        name.setText(file.getName());
        if (file.isDirectory()) {
          // The count covers every entry, files and folders alike. Example: 0 gives the lowercased
          // R.string.empty text, 1 gives "1 item" and 3 gives "3 items".
          int items = file.listFiles() != null ? file.listFiles().length : 0;
          StringBuilder description = new StringBuilder();
          if (items == 0) {
            description.append(getString(R.string.empty).toLowerCase());
          } else {
            description.append(items).append(" ").append(getString(items > 1 ? R.string.items : R.string.item));
          }
          des.setText(description.toString());
        }
      } else {
        // This is the null back row, which has no description line.
        name.setText("...");
        des.setVisibility(View.GONE);
      }

      return view;
    }

    @Override
    public int getCount() {
      return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
      // Returns null for the back row, which the click handler treats as a back press.
      return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }
  }
}
