/*
 * Callback through which a chosen File is handed to whoever listens for selections.
 */
package app.files.callback;

import java.io.File;

public interface FileSelectListener
{
    void onFileSelected(File file);
}
