package app.path;

import java.io.File;

/**
 * Hands one file to the owning adapter's selector when run.
 */
public class SelectFileRunnable implements Runnable {

    public final PathAdapter owner;
    public final File file;

    public SelectFileRunnable(PathAdapter adapter, File file) {
        this.owner = adapter;
        this.file = file;
    }

    @Override
    public void run() {
        // Reports the file as selected; a null file is passed on unchanged.
        owner.selector.onFileSelected(file);
    }
}
