package app.files.task;

import java.io.File;

/**
 * Named storage root with its position in a list.
 */
public class FileEntry
{
    public String name;
    public File file;
    public int index;

    public FileEntry(String name, File file, int index)
    {
        this.name = name;
        this.file = file;
        this.index = index;
    }
}
