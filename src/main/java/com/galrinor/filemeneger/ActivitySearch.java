/*
 * Searches files from a query typed in the search box and lets the user browse from the results.
 * Pressing the search action with text starts a SearchTask on a FileTask behind a SearchDialog;
 * when results arrive they become the bottom level of pathStack, stored as null. Opening a folder
 * pushes it onto the stack, and back or a tap on the path bar pops levels. Each change builds a
 * new SearchResultAdapter, which also updates the path bar and the empty placeholder. Tapping a
 * plain file opens it through FileUtils.openFile.
 */
package com.galrinor.filemeneger;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.files.FileUtils;
import app.files.callback.FileSelectListener;
import app.files.task.FileTask;
import app.files.task.SortOrder;
import app.path.PathAdapter;
import app.search.SearchDialog;
import app.search.SearchTask;
import app.search.callback.SearchResultListener;

import com.galrinor.filemeneger.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ActivitySearch extends BaseActivity {

  public LayoutInflater inflater;
  public ArrayList<File> pathStack;
  public RecyclerView pathRecycler;
  public ListView listView;
  public ArrayList<File> searchResults;
  public EditText searchBox;

  @Override
  public void onBackPressed() {
    // pathStack is null until the first search, so back before any search goes straight to the
    // default handling.
    if (pathStack != null && pathStack.size() > 1) {
      pathStack.remove(pathStack.size() - 1);
      // The new top may be null, which shows the search results again.
      listView.setAdapter(
          new SearchResultAdapter(this, pathStack.get(pathStack.size() - 1)));
      return;
    }

    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(darkTheme ? R.layout.activity_search_dark : R.layout.activity_search);

    inflater = LayoutInflater.from(this);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    pathRecycler = findViewById(R.id.path);
    listView = findViewById(R.id.listView);
    searchBox = findViewById(R.id.box);

    pathRecycler.setItemAnimator(new DefaultItemAnimator());
    pathRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

    listView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            File file = (File) parent.getItemAtPosition(position);
            if (file == null) return;

            if (file.isDirectory()) {
              // The push comes before the adapter is built, because the adapter reads
              // pathStack.size() to decide whether to show the path bar.
              pathStack.add(file);
              listView.setAdapter(new SearchResultAdapter(ActivitySearch.this, file));
            } else FileUtils.openFile(ActivitySearch.this, file);
          }
        });

    listView.setOnItemLongClickListener(
        new AdapterView.OnItemLongClickListener() {
          @Override
          public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Long presses are consumed and do nothing, so no further long-click handling takes
            // place.
            return true;
          }
        });

    searchBox.setOnEditorActionListener(
        new TextView.OnEditorActionListener() {
          @Override
          public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
              // An empty query still returns true, consuming the search action without starting a
              // search.
              boolean hasKeywords = v.getText().toString().length() > 0;

              if (hasKeywords) {
                // Each search starts a new trail. The stack stays empty until results arrive and
                // becomes [null] just before the result adapter is built.
                pathStack = new ArrayList<>();
                SearchResultListener listener =
                    new SearchActivityCallback(searchBox) {
                      @Override
                      public void onSearchFinished(ArrayList<File> results) {
                        searchResults = results;
                        pathStack.add(null);
                        listView.setAdapter(new SearchResultAdapter(ActivitySearch.this, null));
                      }
                    };

                SearchDialog searchDialog = new SearchDialog(ActivitySearch.this, listener);
                searchDialog.dialog.show();

                new FileTask(new SearchTask(searchDialog)).start();
              }

              return true;
            }

            return false;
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

  public class SearchResultAdapter extends BaseAdapter {

    public ArrayList<File> items;
    public final ActivitySearch activity;

    /**
     * A null folder means the search results themselves are shown. For a folder that no longer
     * exists, items stays null and getCount returns 0.
     */
    public SearchResultAdapter(ActivitySearch activity, File folder) {
      this.activity = activity;

      if (folder == null) items = activity.searchResults;
      else if (folder.exists()) {
        File[] files = folder.listFiles();

        items = new ArrayList<>();
        if (files != null) {
          for (File file : files) {
            items.add(file);
          }
        }
      }

      FileUtils.sortFiles(items, SortOrder.NAME);

      // The path bar appears only inside a folder opened from the results, that is, when the stack
      // is deeper than the result level.
      if (activity.pathStack.size() > 1) {
        activity.findViewById(R.id.pathView).setVisibility(View.VISIBLE);
        PathAdapter adapter =
            new PathAdapter(
                activity,
                activity.pathStack,
                new FileSelectListener() {
                  @Override
                  public void onFileSelected(File file) {
                    // Taps on the current (last) crumb or on an entry not in the stack are
                    // ignored. Otherwise the stack is cut back to end at the tapped entry.
                    // Example: [null, A, B, C] with A tapped gives index 1, then 2, leaving [null,
                    // A], and A is shown.
                    int index = activity.pathStack.indexOf(file);

                    if (index != activity.pathStack.size() - 1 && index >= 0) {
                      index++;

                      while (activity.pathStack.size() > index)
                        activity.pathStack.remove(activity.pathStack.size() - 1);

                      activity.listView.setAdapter(
                          new SearchResultAdapter(activity, activity.pathStack.get(activity.pathStack.size() - 1)));
                    }
                  }
                });

        activity.pathRecycler.setAdapter(adapter);
        // Keeps the newest crumb in view.
        activity.pathRecycler.scrollToPosition(adapter.getItemCount() - 1);
      } else activity.findViewById(R.id.pathView).setVisibility(View.GONE);

      // getCount treats null items as zero, so a missing folder also shows the placeholder.
      activity.findViewById(R.id.placeHolder).setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      view = activity.inflater.inflate((activity.darkTheme ? R.layout.cell_file_search_dark : R.layout.cell_file_search), null);

      File file = items.get(position);
      ImageView icon = view.findViewById(R.id.icon);
      TextView name = view.findViewById(R.id.name);
      TextView des = view.findViewById(R.id.des);

      try {
        // Image files get a 100 by 100 thumbnail through Glide, with the type icon as the
        // placeholder. Any exception here falls back to the unknown icon.
        if (FileUtils.isImageFile(file)) {
          Glide.with(activity).load(file).placeholder(FileUtils.getFileIconResId(activity, file))
              .centerCrop().override(100, 100).into(icon);
        } else {
          icon.setImageResource(FileUtils.getFileIconResId(activity, file));
        }
      } catch (Exception e) {
        e.printStackTrace();
        icon.setImageResource(R.drawable.unknown);
      }

      name.setText(file.getName());
      // Showing the full path tells apart results with the same name in different folders.
      des.setText(file.getAbsolutePath());

      return view;
    }

    @Override
    public int getCount() {
      return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
      // The click handler receives this File and either opens it as a folder or opens it as a
      // file.
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }
  }
}
