/*
 * Handles a tap on a storage list item by closing the drawer and making the tapped entry's folder
 * the current one. The title, the activity's path stack and the grid adapter are all reset to that
 * folder, and its path is saved as the current folder.
 */
package app.main;

import android.view.View;
import android.widget.AdapterView;

import app.files.task.FileEntry;

import com.galrinor.filemeneger.ActivityMain;

import java.io.File;
import java.util.ArrayList;

public class FileEntryClickListener implements AdapterView.OnItemClickListener {

    public final ActivityMain activity;
    public final ArrayList entries;

    public FileEntryClickListener(ActivityMain activityMain, ArrayList arrayList) {
        this.activity = activityMain;
        this.entries = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.drawerLayout.closeDrawers();
        FileEntry fileEntry = (FileEntry) this.entries.get(i);
        File file = fileEntry.file;
        this.activity.titleText.setText(fileEntry.name);
        // The stack is cleared first so the chosen folder becomes its only entry, not one stacked
        // on the previous path.
        this.activity.pathStack.clear();
        this.activity.pathStack.add(file);
        this.activity.mGridView.setAdapter(this.activity.new FileAdapter(this.activity, file));
        AppUtils.saveCurrentFolder(this.activity, file);
    }
}
