/*
 * Shows a search progress dialog whose custom view displays the directory being scanned, and walks
 * file trees collecting files whose names contain the typed text. searchDirectory runs on a worker
 * thread and posts path updates to the UI thread. The cancel and dismiss listeners set the
 * volatile cancelled flag, which stops the walk, and hand the shared results list to the activity
 * once.
 */
package app.search;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.a.a.g;
import c.a.a.k;

import com.galrinor.filemeneger.SearchActivityCallback;
import com.galrinor.filemeneger.R;
import com.galrinor.filemeneger.base.BaseActivity;

import app.search.callback.SearchResultListener;

import java.io.File;
import java.util.ArrayList;

public class SearchDialog
{
    public g dialog;
    public BaseActivity activity;
    public TextView pathText;
    public ArrayList<File> results;
    public SearchResultListener listener;
    // Do not update the UI after this becomes true. Volatile, since the scan thread reads it.
    public volatile boolean cancelled;

    /**
     * The object passed as resultListener must also be a SearchActivityCallback, because both
     * listeners and the name match cast it to that type.
     */
    public SearchDialog(final BaseActivity activity, final SearchResultListener resultListener)
    {
        this.activity = activity;
        this.listener = resultListener;

        View view = LayoutInflater.from(activity).inflate(
                activity.darkTheme ? R.layout.dialog_search_dark : R.layout.dialog_search
                , null);
        pathText = view.findViewById(R.id.text);

        results = new ArrayList<File>();

        g.a_2 builder = new g.a_2(activity);
        builder.w = activity.darkTheme ? k.DARK : k.LIGHT;
        builder.b_4 = builder.a.getText(R.string.searching);
        builder.x = false;
        builder.y = false;

        // These guards reject a builder that already holds content, items, input or a progress
        // setup, since a custom view excludes all of them.
        if(builder.k_2 != null) throw new IllegalStateException("You cannot use customView() when you have content set.");
        if(builder.l != null) throw new IllegalStateException("You cannot use customView() when you have items set.");
        if(builder.S != null) throw new IllegalStateException("You cannot use customView() with an input dialog");
        if(builder.O > -2 || builder.N)
            throw new IllegalStateException("You cannot use customView() with a progress dialog");
        // A view can have only one parent, and adding a view that is already attached throws, so
        // it is detached first.
        if(view.getParent() != null && view.getParent() instanceof ViewGroup)
            ((ViewGroup)view.getParent()).removeView(view);
        builder.o = view;
        builder.J = true;
        builder.n = activity.getString(R.string.cancel);
        builder.c(BaseActivity.primaryColor);

        // Cancel and dismiss both stop the scan and report the results gathered so far; a cancel is
        // followed by a dismiss, which then reports nothing more.
        builder.I = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelled = true;
                ((SearchActivityCallback) resultListener).onSearchFinished(results);
            }
        };
        builder.H = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the search finishes normally, SearchTask dismisses the dialog and this
                // branch reports the full results.
                if(cancelled) return;
                cancelled = true;
                ((SearchActivityCallback) resultListener).onSearchFinished(results);
            }
        };

        dialog = new g(builder);
    }

    public final void searchDirectory(ArrayList<File> results, File file)
    {
        // The flag is checked on every visit, so a cancel stops the walk at the next file rather
        // than at the end of a directory.
        if(cancelled) return;

        boolean match;
        if(file == null)
        {
            match = false;
        }
        else
        {
            // Show the directory currently being scanned.
            if(file.isDirectory())
                activity.runOnUiThread(new ShowPathRunnable(this, file));
            // Case-insensitive substring match against the current search text, read again on each
            // visit; for example, "doc" matches "MyDocs.txt". Empty text matches every entry, and
            // directories can match as well as files.
            match = file.getName().toLowerCase().contains(
                    ((SearchActivityCallback) listener).searchInput.getText().toString().toLowerCase());
        }

        if(match)
        {
            results.add(file);
        }

        if(file.isDirectory())
        {
            // listFiles returns null for unreadable directories, which are then skipped; the walk
            // is depth-first in listing order.
            File[] children = file.listFiles();
            if(children != null && children.length > 0)
            {
                for(File child : children)
                {
                    searchDirectory(results, child);
                }
            }
        }
    }
}
