/*
 * Carries one file to the UI thread and shows its absolute path in the search dialog's text view;
 * each scanned directory gets its own instance.
 */
package app.search;

import java.io.File;

public class ShowPathRunnable implements Runnable
{
    public final SearchDialog dialog;
    public final File file;

    public ShowPathRunnable(SearchDialog dialog, File file){
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void run()
    {
        dialog.pathText.setText(file.getAbsolutePath());
    }
}
