package app.path;

import java.io.File;

public class FileDeleteTask implements Runnable {

    public final PathAdapter owner;
    public final File file;

    public FileDeleteTask(PathAdapter adapter, File file) {
        this.owner = adapter;
        this.file = file;
    }

    @Override
    public void run() {
        // Despite the class name, this only reports the file as selected; a null file is passed on
        // unchanged.
        owner.selector.onFileSelected(file);
    }
}
