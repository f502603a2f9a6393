/*
 * Background job for the search: compute walks every storage root from FileUtils.getStorageList
 * into the dialog's shared results list. onResult then dismisses the dialog, whose dismiss
 * listener reports the results unless the search was already cancelled.
 */
package app.search;

import app.files.task.BackgroundTask;
import app.files.task.FileEntry;
import app.files.FileUtils;

public class SearchTask implements BackgroundTask
{
    public final SearchDialog searchDialog;

    public SearchTask(SearchDialog searchDialog){
        this.searchDialog = searchDialog;
    }

    @Override
    public Object compute()
    {
        try
        {
            for(FileEntry entry : FileUtils.getStorageList(searchDialog.activity))
                searchDialog.searchDirectory(searchDialog.results, entry.file);
        }
        catch(Exception e)
        {
            // Any failure ends the walk early, but the results gathered so far are still returned.
            e.printStackTrace();
        }
        return searchDialog.results;
    }

    @Override
    public void onResult(Object result)
    {
        searchDialog.dialog.dismiss();
    }
}
