/*
 * Builds the list cells for storage roots, each with its icon, its name and a two-line text of
 * total and free space. Sizes are read live from each entry's file when the cell is built and
 * formatted with FileUtils.formatFileSize.
 */
package app.path;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.files.FileUtils;
import app.files.task.FileEntry;

import com.galrinor.filemeneger.R;

import java.util.ArrayList;

public class StorageListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;
    public ArrayList<FileEntry> items;

    public StorageListAdapter(Context context, ArrayList<FileEntry> fileEntries) {
        this.context = context;
        this.items = fileEntries;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, but getItem and getView still index it directly.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new cell is inflated on every call and the recycled view is ignored.
        view = this.inflater.inflate(R.layout.cell_storage, null);
        FileEntry item = this.items.get(i);
        TextView nameView = view.findViewById(R.id.name);
        TextView desView = view.findViewById(R.id.des);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(item.iconResId);
        nameView.setText(item.name);
        // Both figures come from the file at bind time, so they reflect space when the cell is
        // drawn, not when the list was built.
        desView.setText(this.context.getString(R.string.total_space) + ": " + FileUtils.formatFileSize(item.file.getTotalSpace()) + "\n" +
                this.context.getString(R.string.available) + ": " + FileUtils.formatFileSize(item.file.getFreeSpace()));

        return view;
    }
}
