/*
 * Plain mutable record that pairs a display label and a drawable resource id with a File; the
 * search walks each entry's file as a root.
 */
package app.files.task;

import java.io.File;

/**
 * Named storage root with its icon.
 */
public class FileEntry
{
    public String name;
    public File file;
    public int iconResId;

    public FileEntry(String name, File file, int iconResId)
    {
        this.name = name;
        this.file = file;
        this.iconResId = iconResId;
    }
}
