/*
 * Browses the device's storage one folder at a time, showing the current folder's contents as a
 * grid or a single-column list. Users can open subfolders and step back through a breadcrumb bar
 * or the back key. A long press starts a multi-select mode with rename, move and delete actions.
 * The pathStack list is shared state: its last element is the folder on screen, and each
 * navigation pushes or pops it and then builds a new FileAdapter from that last element. Changes
 * to selectionMode or selectedFiles are followed by updateSelectionViews and a redraw so the
 * toolbars match the selection.
 */
package com.galrinor.filemeneger;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.AdLoadListener;
import app.main.AppUtils;
import app.main.DisplayType;
import app.main.FileEntryClickListener;
import app.main.StoragePermissionCallback;
import app.path.PathAdapter;
import app.path.StorageListAdapter;
import app.files.callback.FileSelectListener;
import app.menu.MenuPopup;
import app.permission.GrantRunnable;
import app.permission.Permission;
import app.permission.PermissionHandler;
import app.permission.PermissionRegistry;
import app.permission.ReGrantRunnable;
import app.permission.RetryGrantRunnable;
import app.search.callback.SortListener;
import app.files.task.BackgroundTask;
import app.files.task.FileEntry;
import app.files.task.FileTask;
import app.files.task.SortOrder;
import app.files.task.ViewMode;
import app.files.FileUtils;
import app.files.ToastUtils;

import c.a.a.g;

import com.galrinor.filemeneger.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * The activity is its own click listener for every toolbar button, and the sort callback that
 * re-sorts the adapter currently attached to mGridView.
 */
public class ActivityMain extends BaseActivity implements View.OnClickListener, SortListener {
    public LayoutInflater mInflater;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public RecyclerView mPath;
    public GridView mGridView;
    public TextView selectedCount;
    public CheckBox mSelectAll;
    /**
     * Files picked in selection mode. Membership goes through contains and remove, so File.equals
     * (a path comparison) decides duplicates; the list is cleared whenever selection mode ends.
     */
    public ArrayList<File> selectedFiles;
    /**
     * Breadcrumb trail from a storage root down to the shown folder: index 0 is the top-most
     * folder, the last element is the folder being listed.
     */
    public ArrayList<File> pathStack;
    /**
     * True while multi-select is active; the grid's click and long-click listeners and each row's
     * bindings read it.
     */
    public boolean selectionMode;
    public AdView mAdView; //banner ad --- Facebook Ad --- facebook ad
    /**
     * Static, so one reference is shared by every instance of the activity and is replaced each
     * time updateDisplayType runs.
     */
    public static Dialog adDialog; //ads dialog ---- Adsdialog Ad
    public InterstitialAd interstitialAd;

    /**
     * Each instance is one folder listing: navigation replaces the adapter rather than changing
     * its files. Building it also refreshes the breadcrumb bar and the empty-folder placeholder as
     * side effects.
     */
    public class FileAdapter extends BaseAdapter {
        public final ActivityMain activity;
        public ArrayList<File> files;
        public ViewMode displayType;

        public FileAdapter(ActivityMain activity, File folder) {
            this.activity = activity;
            // save current folder
            if (folder != null) {
                // A null folder skips the save, leaving whatever folder was stored before.
                AppUtils.saveCurrentFolder(this.activity, folder);
            }
            // Cached for getView; notifyDataSetChanged reads it again so a list/grid switch
            // reaches rows drawn later.
            this.displayType = DisplayType.get(this.activity);

            // path view
            if (this.activity.pathStack.size() > 1) {
                // Breadcrumbs appear only when the stack is deeper than the single root entry.
                this.activity.findViewById(R.id.pathView).setVisibility(View.VISIBLE);

                PathAdapter mAdapter = new PathAdapter(this.activity, this.activity.pathStack, new FileSelectListener() {
                    @Override
                    public void onFileSelected(File file) {
                        // indexOf matches by path equality. Tapping the last crumb (the current
                        // folder) or a file not on the stack changes nothing.
                        int index = FileAdapter.this.activity.pathStack.indexOf(file);
                        if (index != (FileAdapter.this.activity.pathStack.size() - 1) && index >= 0) {
                            // The condition is re-checked as the stack shrinks, so popping from
                            // the end stops at index + 1 entries; e.g. [root, A, B, C] with A
                            // tapped (index 1) removes C, then B, leaving [root, A].
                            for (int i = index + 1; FileAdapter.this.activity.pathStack.size() > i; ) {
                                FileAdapter.this.activity.pathStack.remove(FileAdapter.this.activity.pathStack.size() - 1);
                            }
                            // The new adapter lists the new top of the stack and, through its
                            // constructor, rebuilds this breadcrumb bar.
                            FileAdapter.this.activity.mGridView.setAdapter(new FileAdapter(FileAdapter.this.activity, FileAdapter.this.activity.pathStack.get(FileAdapter.this.activity.pathStack.size() - 1)));
                        }
                    }
                });
                this.activity.mPath.setAdapter(mAdapter);
                // Scrolls to the last crumb so the current folder is visible even when the trail
                // is wider than the screen.
                this.activity.mPath.scrollToPosition(mAdapter.getItemCount() - 1);
            } else {
                this.activity.findViewById(R.id.pathView).setVisibility(View.GONE);
            }

            // get list data
            if (folder != null && folder.exists()) {
                // Only an existing folder gets a files list; otherwise files stays null and
                // getCount reports 0.
                File[] list = folder.listFiles();
                this.files = new ArrayList<>();
                // listFiles() returns null for folders that cannot be read
                if (list != null) {
                    for (File aList : list) {
                        this.files.add(aList);
                    }
                }
                // Sorted with the stored sort type; onSortSelected later re-sorts this same list
                // in place.
                FileUtils.sortFiles(this.files, AppUtils.getSortType(this.activity));
            }

            // The placeholder shows for an empty, unreadable, missing or null folder, since each
            // leaves getCount at 0.
            this.activity.findViewById(R.id.placeHolder).setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * The select-all box is checked only when the selection size equals this listing's size;
         * e.g. 3 files with 3 selected checks it, 3 files with 2 selected clears it.
         */
        public void updateSelectAllState() {
            updateSelectedCount(this.activity);
            this.activity.mSelectAll.setChecked((this.activity.selectedFiles.size() == getCount()));
        }

        @Override
        public View getView(final int position, View view, ViewGroup group) {
            // Inflates a new row on each call rather than reusing the passed view, so no listener
            // from an earlier binding carries over. Layout choice: LIST picks cell_file or
            // cell_file_dark, anything else picks the grid cell, each with a dark variant when
            // darkTheme is set.
            view = this.activity.mInflater.inflate((displayType == ViewMode.LIST) ? this.activity.darkTheme ? R.layout.cell_file_dark : R.layout.cell_file : this.activity.darkTheme ? R.layout.cell_file_grid_dark : R.layout.cell_file_grid, null);

            final File file = this.files.get(position);
            ImageView imageView = view.findViewById(R.id.icon);
            TextView name = view.findViewById(R.id.name);
            TextView des = view.findViewById(R.id.des);
            CheckBox checkBox = view.findViewById(R.id.check);

            // Image files get a thumbnail; other files get their type icon straight away.
            if (FileUtils.isImageFile(file)) {
                // image thumbnail, falling back to the file type icon on error
                // The file-type icon is used as a placeholder while the thumbnail loads, and the
                // thumbnail is decoded at 100x100.
                Glide.with(this.activity).load(file).placeholder(FileUtils.getFileIconResId(this.activity, file))
                        .centerCrop().override(100, 100).into(imageView);
            } else {
                imageView.setImageResource(FileUtils.getFileIconResId(this.activity, file));
            }

            // A null entry is drawn as a "..." row with no description, and the grid's click
            // listeners ignore null items.
            if (file != null) {
                if (this.activity.selectionMode) {
                    // The checked state is set before the listener is attached, so restoring it
                    // does not fire the listener.
                    checkBox.setChecked((this.activity.selectedFiles.contains(file)));
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            ActivityMain activity = FileAdapter.this.activity;
                            if (isChecked) {
                                // The contains checks avoid adding a duplicate or redrawing when
                                // the state is already right; notifyDataSetChanged rebinds every
                                // row.
                                if (!activity.selectedFiles.contains(file)) {
                                    FileAdapter.this.activity.selectedFiles.add(file);
                                    notifyDataSetChanged();
                                }
                            } else {
                                if (activity.selectedFiles.contains(file)) {
                                    FileAdapter.this.activity.selectedFiles.remove(file);
                                    notifyDataSetChanged();
                                }
                            }
                            updateSelectAllState();
                            FileAdapter.this.activity.updateSelectionViews();
                        }
                    });
                    // Tapping anywhere on the row toggles membership, with the same result as
                    // using the checkbox.
                    view.findViewById(R.id.clickable).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((FileAdapter.this.activity.selectedFiles.contains(file))) {
                                FileAdapter.this.activity.selectedFiles.remove(file);
                            } else {
                                FileAdapter.this.activity.selectedFiles.add(file);
                            }

                            // The count and select-all box are updated first, then the action
                            // toolbar (rename shows only for one selection), then the rows are
                            // redrawn.
                            updateSelectAllState();
                            FileAdapter.this.activity.updateSelectionViews();
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    checkBox.setVisibility(View.GONE);
                }

                // Only the file name is shown, not the full path.
                name.setText(file.getName());

                if (file.isDirectory()) {
                    // Counts direct children only; an unreadable folder (listFiles returns null)
                    // counts as 0. E.g. 0 shows the lower-cased empty string, 1 shows "1 item", 5
                    // shows "5 items".
                    final int count = file.listFiles() == null ? 0 : file.listFiles().length;
                    des.setText((count == 0) ? this.activity.getString(R.string.empty).toLowerCase() : count + " " + this.activity.getString(count > 1 ? R.string.items : R.string.item));
                } else {
                    // Files show their size in bytes as formatted by FileUtils.
                    des.setText(FileUtils.formatFileSize(file.length()));
                }
            } else {
                name.setText("...");
                des.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Re-reads the display type before redrawing, so each rebound row inflates the layout for
         * the mode now stored.
         */
        @Override
        public void notifyDataSetChanged() {
            this.displayType = DisplayType.get(this.activity);
            super.notifyDataSetChanged();
        }

        /**
         * Returns the File the grid listeners cast back from getItemAtPosition.
         */
        @Override
        public Object getItem(int index) {
            return this.files.get(index);
        }

        /**
         * files is null when the folder was null or did not exist.
         */
        @Override
        public int getCount() {
            return this.files == null ? 0 : this.files.size();
        }

        /**
         * Row ids are just positions, so they shift when the list is re-sorted or changed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Writes the selection count in bold followed by the item/items word and the selected string;
     * e.g. 3 gives "<b>3</b> items selected" before HTML parsing, and 0 clears the text.
     */
    public static void updateSelectedCount(ActivityMain activity) {
        final int c = activity.selectedFiles.size();

        if (c == 0) {
            activity.selectedCount.setText("");
        } else {
            activity.selectedCount.setText(Html.fromHtml("<b>" + c + "</b> " + activity.getString(c > 1 ? R.string.items : R.string.item) + " " + activity.getString(R.string.selected)));
        }
    }

    /**
     * Sorts the attached adapter's list in place and redraws it. The choice is not stored here, so
     * a newly built adapter sorts by AppUtils.getSortType again. Any exception from the cast or
     * the sort is printed and ignored.
     */
    @Override
    public void onSortSelected(SortOrder sortType) {
        try {
            if (this.mGridView.getAdapter() != null) {
                FileAdapter adapter = (FileAdapter) this.mGridView.getAdapter();

                final ArrayList<File> files = adapter.files;
                FileUtils.sortFiles(files, sortType);

                adapter.files = files;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public TextView titleText;

    /**
     * onCreate wires views and listeners, restores the folder to show, rebuilds pathStack, starts
     * the storage permission flow, and then applies the display type.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // darkTheme comes from BaseActivity, which must set it before this call.
        setContentView(this.darkTheme ? R.layout.activity_main_dark : R.layout.activity_main);
        AdSettings.addTestDevice("c3b48ab6-cea4-4ab2-ad25-234d9d81e2fe");
        // The banner unit id comes from a string resource; the banner is added to its container
        // before loading.
        mAdView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_containerlight);
        adContainer.addView(this.mAdView);
        mAdView.loadAd();

        // The inflater is kept for FileAdapter.getView, which inflates every row through it.
        this.mInflater = LayoutInflater.from(this);
        this.titleText = findViewById(R.id.title);
        this.mGridView = findViewById(R.id.gridView);
        this.selectedCount = findViewById(R.id.selectedCount);
        this.mSelectAll = findViewById(R.id.all);
        this.mPath = findViewById(R.id.path);
        this.drawerLayout = findViewById(R.id.drawerLayout);

        // button1 to button4 are the selection toolbar's rename, button2 message, move and delete
        // actions, all handled in onClick.
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.sort).setOnClickListener(this);
        findViewById(R.id.type).setOnClickListener(this);
        findViewById(R.id.dots).setOnClickListener(this);

        // The toolbar is also the drawer toggle's anchor, and updateSelectionViews hides it during
        // selection.
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The breadcrumb RecyclerView scrolls horizontally.
        this.mPath.setItemAnimator(new DefaultItemAnimator());
        this.mPath.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Both accessibility descriptions use the app name.
        this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        // Registers the toggle as a drawer listener.
        this.drawerLayout.addDrawerListener(this.drawerToggle);
        // The toggle starts fully open or closed to match the drawer's current state.
        this.drawerToggle.syncState();

        // Forces the drawer arrow drawable to white.
        this.drawerToggle.getDrawerArrowDrawable().setColor(Color.WHITE);

        // The box has already toggled when onClick runs, so isChecked is the new state: checked
        // adds every file in this listing, unchecked removes each of them. Files outside the
        // listing are left alone.
        this.mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridView.getAdapter() != null) {
                    FileAdapter adapter = (FileAdapter) mGridView.getAdapter();
                    final ArrayList<File> files = adapter.files;
                    if (files != null) {
                        for (File file : files) {
                            if (mSelectAll.isChecked()) {
                                if (!selectedFiles.contains(file)) {
                                    selectedFiles.add(file);
                                }
                            } else {
                                if (selectedFiles.contains(file)) {
                                    selectedFiles.remove(file);
                                }
                            }
                        }
                        updateSelectedCount(ActivityMain.this);
                        updateSelectionViews();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Ignored in selection mode, where each row's own click target toggles selection. A folder
        // is pushed onto the stack and listed; any other file is handed to FileUtils.openFile.
        this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                final File file = (File) adapterView.getItemAtPosition(i);
                if (file != null && !selectionMode) {
                    if (file.isDirectory()) {
                        pathStack.add(file);
                        mGridView.setAdapter(new FileAdapter(ActivityMain.this, file));
                    } else {
                        FileUtils.openFile(ActivityMain.this, file);
                    }
                }
            }
        });

        // Returning true consumes the press so no item click follows. A long press during
        // selection returns false and changes nothing.
        this.mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
                final File file = (File) adapterView.getItemAtPosition(i);
                if (file != null && !ActivityMain.this.selectionMode) {
                    ActivityMain.this.selectionMode = true;
                    ActivityMain.this.selectedFiles.add(file);
                    ActivityMain.this.updateSelectionViews();
                    if (ActivityMain.this.mGridView.getAdapter() == null) {
                        return true;
                    }

                    FileAdapter adapter = (FileAdapter) ActivityMain.this.mGridView.getAdapter();
                    adapter.updateSelectAllState();
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
        // Fallback when the remembered folder no longer exists.
        String defaultRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Initialised before anything can build a FileAdapter, because its constructor reads
        // pathStack and getView reads selectedFiles.
        selectionMode = false;
        selectedFiles = new ArrayList<>();
        pathStack = new ArrayList<>();
        ListView listView = findViewById(R.id.menu);
        ArrayList<FileEntry> storageList = FileUtils.getStorageList(this);
        listView.setAdapter(new StorageListAdapter(this, storageList));
        listView.setOnItemClickListener(new FileEntryClickListener(this, storageList));
        // The last shown folder is read from the "cache_manager" preferences under "key_current";
        // with no entry, the external storage directory is used.
        SharedPreferences cacheManagerPref = this.getSharedPreferences("cache_manager", MODE_PRIVATE);
        String lastFolderPath = cacheManagerPref.getString("key_current", null);
        File folder;
        if (lastFolderPath == null) {
            folder = Environment.getExternalStorageDirectory();
        } else {
            folder = new File(lastFolderPath);
        }
        // E.g. a remembered folder on removed storage falls back to the external storage root.
        if (!folder.exists()) {
            folder = new File(defaultRootPath);
        }
        FileEntry fileEntry = null;
        // The first storage entry whose absolute path is a text prefix of the folder's path
        // becomes the selected drawer item and the title; e.g. /storage/emulated/0 matches
        // /storage/emulated/0/Download.
        for (int i = 0; i < storageList.size(); i++) {
            FileEntry entry = storageList.get(i);
            if (folder.getAbsolutePath().startsWith(entry.file.getAbsolutePath())) {
                fileEntry = entry;
                listView.setItemChecked(i, true);
                titleText.setText(entry.name);
                break;
            }
        }

        // With no matching storage, the first entry in the storage list is used.
        if (fileEntry == null) {
            fileEntry = storageList.get(0);
            listView.setItemChecked(0, true);
            titleText.setText(storageList.get(0).name);
        }
        // Builds the stack upward: the folder is pushed, then each parent is inserted at the front
        // until the storage root is added. E.g. root /storage/emulated/0 and folder
        // .../0/Download/Music give [0, Download, Music]. If the root is never met, the walk stops
        // at the filesystem root.
        String rootPath = fileEntry.file.getAbsolutePath();
        pathStack.add(folder);
        if (!folder.getAbsolutePath().equals(rootPath)) {
            File parentFolder = folder.getParentFile();
            while (parentFolder != null) {
                pathStack.add(0, parentFolder);
                if (parentFolder.getAbsolutePath().equals(rootPath)) {
                    break;
                }
                parentFolder = parentFolder.getParentFile();
            }
        }
        // request storage permission

        Permission permission = Permission.STORAGE;

        // Below API 23 (M), permissions are granted at install time, so there is no runtime
        // request.
        int sdk = Build.VERSION.SDK_INT;

        // PermissionRegistry.pending holds the single outstanding request; a new one starts only
        // when none is pending.
        PermissionHandler grant = new StoragePermissionCallback(this, permission);
        if (PermissionRegistry.pending == null) {
            PermissionRegistry.pending = grant;

            String[] permissions = permission.permissions;
            // The grant callback is posted 100 ms later through the shared handler instead of
            // running inside onCreate.
            if (sdk < Build.VERSION_CODES.M) {
                // auto grant
                grant = PermissionRegistry.pending;
                PermissionRegistry.pending = null;
                PermissionRegistry.handler.postDelayed(new GrantRunnable(grant), 100);
            } else if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED/*if permission not granted*/) {
                // Reaching this branch needs API 23 or higher, so the inner version checks are
                // true here.
                boolean denied = false; // if user has denied permission
                if (sdk >= Build.VERSION_CODES.M) {
                    denied = this.shouldShowRequestPermissionRationale(permissions[0]);
                }
                // Rationale is shown after an earlier denial; in that case the denial callback
                // runs at once and no system prompt is shown.
                if (denied) {
                    PermissionRegistry.pending.onDenied(); // call onDenied()
                    PermissionRegistry.pending = null;
                } else {
                    // The handler's request code is reused so onRequestPermissionsResult can match
                    // the answer to this pending handler.
                    final int requestId = grant.request.requestCode;
                    if (sdk >= Build.VERSION_CODES.M) {
                        validateRequestPermissionsRequestCode(requestId);
                        this.requestPermissions(permissions, requestId);
                    } else {
                        ActivityCompat.requestPermissions(this, permissions, requestId);
                    }
                }
            } else {
                // auto grant
                grant = PermissionRegistry.pending;
                // Already granted: the grant callback is posted the same way as below API 23,
                // through ReGrantRunnable.
                PermissionRegistry.pending = null;
                PermissionRegistry.handler.postDelayed(new ReGrantRunnable(grant), 100);
            }
        }

        // Sets the column count and icon, and also shows the ad dialog and starts loading the
        // interstitial.
        updateDisplayType();
        TextView version = findViewById(R.id.version);
        // Shown if the package info lookup throws.
        String versionName = "1.0.0";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        version.setText(getString(R.string.version) + " " + versionName);
    }

    /**
     * Only the answer whose code matches the pending handler is handled; other codes leave pending
     * in place.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final PermissionHandler handler = PermissionRegistry.pending;
        if (handler != null && requestCode == handler.request.requestCode) {
            // An empty or null result array counts as denied, and only the first permission's
            // result is checked.
            boolean grant = grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED; // if permission granted

            // pending is cleared before posting the grant callback and again after either branch,
            // so a later request can start.
            if (grant) {
                PermissionRegistry.pending = null;
                PermissionRegistry.handler.postDelayed(new RetryGrantRunnable(handler), 100);
            } else {
                handler.onDenied();
            }
            PermissionRegistry.pending = null;
        }
    }

    /**
     * Applies the stored display mode to the grid's column count and to the toggle icon, then
     * shows the ad dialog and loads an interstitial each time it is called.
     */
    public final void updateDisplayType() {
        ImageView mDisplayIcon = findViewById(R.id.type);
        final ViewMode viewMode = DisplayType.get(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Each grid column is 90 dp, converted to pixels with the screen density.
        int columnWidth = (int) (90 * displayMetrics.density);

        // The icon shows the mode a tap switches to: the list icon in grid mode, the grid icon in
        // list mode.
        if (viewMode == ViewMode.GRID) {
            mDisplayIcon.setImageResource(R.drawable.ic_display_list);
            // The count is truncated; e.g. 1080 px wide at density 3 gives 270 px columns and 1080
            // / 270 = 4 columns, while 1000 px would give 3.
            double noColumns = (double) width / (double) columnWidth;
            mGridView.setNumColumns((int) noColumns);
        } else {
            mDisplayIcon.setImageResource(R.drawable.ic_display_grid);
            mGridView.setNumColumns(1);
        }

        // Redraws the current adapter so it re-reads the display type and inflates rows with the
        // new layout.
        if (mGridView.getAdapter() != null) {
            ((FileAdapter) mGridView.getAdapter()).notifyDataSetChanged();
        }

        // non-cancelable dialog shown while the interstitial ad loads
        this.adDialog = new Dialog(ActivityMain.this);
        // Back and outside touches cannot dismiss this dialog.
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setContentView(R.layout.ads_dialog_layout);
        adDialog.setCancelable(false);
        adDialog.setCanceledOnTouchOutside(false);
        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adDialog.show();

        // The interstitial unit id comes from a string resource, and AdLoadListener receives this
        // activity.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_inter));
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new AdLoadListener(ActivityMain.this)).build());
    }

    /**
     * Request code 1001 is the move screen; on success the selection ends and the current folder
     * is listed again, since moved files have left it. Other codes, including 1002 from search,
     * change nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            selectionMode = false;
            selectedFiles.clear();
            mSelectAll.setChecked(false);
            mSelectAll.setVisibility(View.GONE);
            updateSelectionViews();
            mGridView.setAdapter(new FileAdapter(ActivityMain.this, pathStack.get(pathStack.size() - 1)));
        }
    }

    /**
     * Back does one thing per press, in this order: close the open drawer, leave selection mode,
     * go up one folder, or fall through to the default behaviour.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else if (this.selectionMode) {
            // Leaves selection mode without changing folder; the redraw hides the row checkboxes.
            selectionMode = false;
            selectedFiles.clear();
            updateSelectionViews();
            if (mGridView.getAdapter() != null) {
                ((FileAdapter) mGridView.getAdapter()).notifyDataSetChanged();
            }
        } else if (pathStack.size() > 1) {
            // The selection is cleared before the stack is popped, so the parent listing opens
            // outside selection mode.
            selectedFiles.clear();
            selectionMode = false;
            updateSelectionViews();
            pathStack.remove(pathStack.size() - 1);
            mGridView.setAdapter(new FileAdapter(this, pathStack.get(pathStack.size() - 1)));
        } else {
            // Reached only at the root entry of the stack with no drawer open and no selection
            // active.
            super.onBackPressed();
        }
    }

    /**
     * A null view returns at once; otherwise the view bounces and the action is posted to run
     * after the current event.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            AppUtils.bounceView(view);
        } else {
            return;
        }
        view.post(new Runnable() {
            public void run() {
                switch (view.getId()) {
                    case R.id.button1: {
                        // Rename takes the first selected file, and button1 shows only when
                        // exactly one file is selected. The old name is resolved against the
                        // current folder, not the selected file's own path.
                        final File parentFolder = pathStack.get(pathStack.size() - 1);
                        final File oldFile = new File(parentFolder, selectedFiles.get(0).getName());
                        g.a_2 builder = new g.a_2(Objects.requireNonNull(ActivityMain.this));
                        builder.w = !darkTheme ? c.a.a.k.LIGHT : c.a.a.k.DARK;
                        builder.x = false;
                        builder.y = false;
                        g.a_2 dialog = builder.d(R.string.cancel);
                        dialog.c(primaryColor);
                        dialog.f(R.string.done);
                        dialog.e(darkTheme ? primaryColor : ContextCompat.getColor(ActivityMain.this, R.color.primary));
                        dialog.b(ActivityMain.this.getString(R.string.file_name),
                                oldFile.getName(), new g.c_2() {
                                    @Override
                                    public void a(g dialog, CharSequence input) {
                                        ActivityMain activity;
                                        int msg;
                                        // Empty input shows a message. A name that already exists
                                        // is refused, and if renameTo returns false a failure
                                        // message is shown.
                                        if (input != null && input.length() != 0) {
                                            final File targetFile = new File(parentFolder, input.toString());

                                            if (targetFile.exists()) {
                                                activity = ActivityMain.this;
                                                msg = R.string.message_file_name_exists;
                                            } else if (oldFile.renameTo(targetFile)) {
                                                selectionMode = false;
                                                selectedFiles.clear();
                                                updateSelectionViews();
                                                if (mGridView.getAdapter() != null) {
                                                    FileAdapter adapter2 = (FileAdapter) mGridView.getAdapter();
                                                    // The renamed file takes the old file's index, so
                                                    // the row keeps its place instead of being
                                                    // re-sorted.
                                                    if (adapter2.files != null && targetFile.exists()) {
                                                        for (int i = 0; i < adapter2.files.size(); i++) {
                                                            final File file = adapter2.files.get(i);
                                                            if (file != null && oldFile.getAbsolutePath()
                                                                    .equals(file.getAbsolutePath())) {
                                                                adapter2.files.remove(file);
                                                                adapter2.files.add(i, targetFile);
                                                                break;
                                                            }
                                                        }
                                                        adapter2.notifyDataSetChanged();
                                                    }
                                                }
                                                activity = ActivityMain.this;
                                                msg = R.string.message_rename_successful;
                                            } else {
                                                activity = ActivityMain.this;
                                                msg = R.string.message_rename_failed;
                                            }
                                            ToastUtils.showToast(activity, activity.getString(msg));
                                        } else {
                                            activity = ActivityMain.this;
                                            ToastUtils.showToast(activity, activity.getString(R.string.message_file_name_empty));
                                        }
                                    }
                                });
                        new g(dialog).show();
                        return;
                    }
                    // button2 only shows a message.
                    case R.id.button2:
                        ToastUtils.showToast(ActivityMain.this, ActivityMain.this.getString(R.string.message_feature));
                        return;
                    // Creates a folder inside the current folder from the entered name.
                    case R.id.add: {
                        drawerLayout.closeDrawers();
                        g.a_2 builder = new g.a_2(Objects.requireNonNull(ActivityMain.this));
                        builder.w = !darkTheme ? c.a.a.k.LIGHT : c.a.a.k.DARK;
                        builder.x = (false);
                        builder.y = (false);
                        g.a_2 dialog = builder.d(R.string.cancel);
                        dialog.c(primaryColor);
                        dialog.f(R.string.done);
                        dialog.e(darkTheme ? primaryColor : ContextCompat.getColor(ActivityMain.this, R.color.primary));
                        dialog.b(ActivityMain.this.getString(R.string.folder_name), "", new g.c_2() {
                                    @Override
                                    public void a(g dialog, CharSequence input) {
                                        ActivityMain activity;
                                        int msg;
                                        if (input != null && input.length() != 0) {
                                            // The current folder is read when the name is
                                            // confirmed, not when the button was tapped.
                                            final File folder = pathStack.get(pathStack.size() - 1);
                                            File newFile = new File(folder.getAbsolutePath(), input.toString());

                                            if (!newFile.exists()) {
                                                // mkdirs also creates missing parents, so a name
                                                // such as a/b makes nested folders.
                                                if (newFile.mkdirs()) {
                                                    activity = ActivityMain.this;
                                                    ToastUtils.showToast(activity, ActivityMain.this.getString(R.string.message_create_folder_successful));
                                                    mGridView.setAdapter(new FileAdapter(ActivityMain.this, folder));
                                                    // Returns early because the success message has
                                                    // already been shown and the listing rebuilt.
                                                    return;
                                                } else {
                                                    activity = ActivityMain.this;
                                                    msg = R.string.message_create_folder_failed;
                                                }
                                            } else {
                                                activity = ActivityMain.this;
                                                msg = R.string.message_folder_name_exists;
                                            }
                                            ToastUtils.showToast(activity, activity.getString(msg));
                                        } else {
                                            ToastUtils.showToast(ActivityMain.this, ActivityMain.this.getString(R.string.message_folder_name_empty));
                                        }
                                    }
                                });
                        new g(dialog).show();
                        return;
                    }
                    case R.id.button3: {
                        // Move: the destination screen moves the selected files and answers 1001.
                        ArrayList<String> paths = new ArrayList<>();
                        // Paths are passed as strings to ActivityFileAction, which answers with
                        // request code 1001.
                        for (File file : selectedFiles) {
                            paths.add(file.getAbsolutePath());
                        }
                        Intent moveIntent = new Intent(ActivityMain.this, ActivityFileAction.class);
                        moveIntent.putStringArrayListExtra(ActivityFileAction.EXTRA_PATHS, paths);
                        startActivityForResult(moveIntent, 1001);
                        return;
                    }
                    case R.id.button4: {
                        // With an empty selection only a message is shown. Otherwise the user
                        // confirms, a waiting indicator appears, and the deletion runs through
                        // FileTask.
                        if (selectedFiles.size() > 0) {
                            g.a_2 builder = new g.a_2(Objects.requireNonNull(ActivityMain.this));
                            builder.w = darkTheme ? c.a.a.k.DARK : c.a.a.k.LIGHT;
                            builder.a(getString(selectedFiles.size() > 1 ? R.string.message_delete_files : R.string.message_delete_file));
                            g.a_2 dialog = builder.d(R.string.cancel);
                            dialog.c(primaryColor);
                            dialog.f(R.string.sure);
                            dialog.e(primaryColor);
                            dialog.u = new g.f() {
                                @Override
                                public void a(g dialog, c.a.a.b_2 which) {
                                    g.a_2 builder = new g.a_2(Objects.requireNonNull(ActivityMain.this));
                                    builder.w = darkTheme ? c.a.a.k.DARK : c.a.a.k.LIGHT;
                                    builder.a(getString(R.string.message_waiting));
                                    builder.g(true, 0);
                                    builder.x = (false);
                                    builder.y = (false);
                                    final g progress = new g(builder);
                                    progress.show();

                                    new FileTask(new BackgroundTask() {
                                        @Override
                                        public Object compute() {
                                            // compute returns FALSE if any deletion throws; files
                                            // deleted before that stay deleted.
                                            try {
                                                for (File file : selectedFiles) {
                                                    FileUtils.deleteRecursively(file);
                                                }
                                                return Boolean.TRUE;
                                            } catch (Exception e) {
                                                return Boolean.FALSE;
                                            }
                                        }

                                        @Override
                                        public void onResult(Object result) {
                                            // The progress indicator is dismissed whatever the
                                            // result. On failure the selection and listing are
                                            // left as they were.
                                            boolean success = (Boolean) result;
                                            progress.dismiss();

                                            ActivityMain activity;
                                            int msg;
                                            if (success) {
                                                selectionMode = false;
                                                selectedFiles.clear();
                                                updateSelectionViews();
                                                // The current folder is listed again so deleted
                                                // entries disappear.
                                                mGridView.setAdapter(new FileAdapter(ActivityMain.this, pathStack.get(pathStack.size() - 1)));

                                                activity = ActivityMain.this;
                                                msg = R.string.message_delete_successful;
                                            } else {
                                                activity = ActivityMain.this;
                                                msg = R.string.message_delete_failed;
                                            }
                                            ToastUtils.showToast(activity, activity.getString(msg));
                                        }
                                    }).start();
                                }
                            };
                            new g(dialog).show();
                            return;
                        }
                        ToastUtils.showToast(ActivityMain.this, ActivityMain.this.getString(R.string.message_nothing_to_delete));
                        return;
                    }
                    case R.id.dots: {
                        // The popup menu is anchored under the dots button with no offset.
                        new MenuPopup(ActivityMain.this).showAsDropDown(findViewById(R.id.dots), 0, 0);
                        return;
                    }
                    case R.id.search: {
                        // Search is started with request code 1002.
                        Intent searchIntent = new Intent(Objects.requireNonNull(ActivityMain.this), ActivitySearch.class);
                        startActivityForResult(searchIntent, 1002);
                        return;
                    }
                    case R.id.type: {
                        // Switches between LIST and GRID and stores the new mode under "type" in
                        // the "display_type" preferences.
                        final ViewMode newDisplayType = DisplayType.get(ActivityMain.this) == ViewMode.LIST ? ViewMode.GRID : ViewMode.LIST;
                        // The preferences are opened here if DisplayType has not done so yet.
                        if (DisplayType.prefs == null) {
                            DisplayType.prefs = ActivityMain.this.getSharedPreferences("display_type", MODE_PRIVATE);
                        }
                        DisplayType.prefs.edit().putInt("type", newDisplayType.value).apply();
                        // apply writes in the background, but the in-memory preferences already
                        // hold the new value, so updateDisplayType reads it at once.
                        updateDisplayType();
                        return;
                    }
                    default:
                        return;
                }
            }
        });
    }

    /**
     * In selection mode, swaps the toolbar for fakeToolbar, hides the breadcrumbs and the add
     * button, and locks the drawer closed. Outside it, these are restored, and the breadcrumbs
     * show only when the stack is deeper than one.
     */
    @SuppressLint("WrongConstant")
    public final void updateSelectionViews() {
        if (selectionMode) {
            findViewById(R.id.pathView).setVisibility(View.GONE);
            findViewById(R.id.add).setVisibility(View.GONE);
            findViewById(R.id.fakeToolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar).setVisibility(View.GONE);
            // The drawer stays shut while selecting.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mSelectAll.setVisibility(View.VISIBLE);

            // The action toolbar shows only when at least one file is selected.
            if (selectedFiles.size() > 0) {
                // rename button only for a single selection
                if (selectedFiles.size() == 1) {
                    findViewById(R.id.button1).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.button1).setVisibility(View.GONE);
                }

                findViewById(R.id.tool).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tool).setVisibility(View.GONE);
            }
        } else {
            // Matches the breadcrumb rule used in the FileAdapter constructor.
            findViewById(R.id.pathView).setVisibility(pathStack.size() > 1 ? View.VISIBLE : View.GONE);
            findViewById(R.id.add).setVisibility(View.VISIBLE);

            findViewById(R.id.tool).setVisibility(View.GONE);
            findViewById(R.id.fakeToolbar).setVisibility(View.GONE);
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }
}
