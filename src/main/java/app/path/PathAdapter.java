/*
 * Adapter for the breadcrumb row of folders leading to the current location. Each cell shows the
 * folder's label, taken from the known storage names or the file name, and a null entry shows the
 * search-results text. Every cell except the last acts as a link with an arrow, the last is bold,
 * and a click passes that cell's file to the selection listener through SelectFileRunnable.
 */
package app.path;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.files.FileUtils;
import app.files.adapter.FileViewHolder;
import app.files.adapter.RunnableClickListener;
import app.files.callback.FileSelectListener;

import com.galrinor.filemeneger.R;
import com.galrinor.filemeneger.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class PathAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * Cast from the constructor's context, so the adapter must be built with a BaseActivity or the
     * cast throws.
     */
    public BaseActivity activity;
    public final ArrayList<File> files;
    public final FileSelectListener selector;

    public PathAdapter(Context context, ArrayList<File> files, FileSelectListener listener) {
        this.files = files;
        this.inflater = LayoutInflater.from(context);
        this.activity = (BaseActivity) context;
        this.selector = listener;
    }

    @Override
    public int getItemCount() {
        return this.files == null ? 0 : this.files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so layout parameters from the RecyclerView are not applied
        // at inflation.
        return new FileViewHolder(this.inflater.inflate(R.layout.cell_path, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FileViewHolder holder = (FileViewHolder) viewHolder;
        File file = this.files.get(i);
        // Only in the dark theme is the name recoloured to the shared primary colour.
        if (this.activity.darkTheme) {
            holder.nameText.setTextColor(BaseActivity.primaryColor);
        }
        Context context = holder.itemView.getContext();
        Pattern pattern = FileUtils.SLASH_PATTERN;
        String label;
        // A null entry stands for the search results; known paths use their stored label.
        if (file == null) {
            label = context.getString(R.string.search_results);
        } else if (FileUtils.storageNames == null) {
            label = "";
        } else {
            String absolutePath = file.getAbsolutePath();
            if (FileUtils.storageNames.containsKey(absolutePath)) {
                label = FileUtils.storageNames.get(absolutePath);
            } else {
                label = file.getName();
            }
        }
        // Only the final position is excluded: with three items, positions 0 and 1 are links with
        // arrows and position 2 is bold without an arrow.
        boolean isLink = i < (this.getItemCount() - 1);
        // The label is escaped before the HTML is parsed, so markup characters in a name show as
        // typed.
        label = TextUtils.htmlEncode(label);
        holder.nameText.setText(Html.fromHtml(isLink ? label : "<b>" + label + "</b>"));
        holder.arrow.setVisibility(isLink ? View.VISIBLE : View.GONE);
        // Each bind sets a new listener carrying this cell's file, so recycled holders report the
        // file they now show.
        holder.nameText.setOnClickListener(new RunnableClickListener(holder, new SelectFileRunnable(this, file)));
    }
}
