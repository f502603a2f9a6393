/*
 * Checks FileUtils directly on files in the temporary storage: sort orders, size text, extensions
 * and icons, recursive deletion and the storage list. The sort helper builds one mixed set of two
 * folders and three files of known sizes, so each order's placement of folders and files can be
 * read off a single list.
 */
package com.galrinor.filemeneger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.files.FileUtils;
import app.files.task.FileEntry;
import app.files.task.SortOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class FileUtilsTest extends AppTest {

    private List<String> sorted(SortOrder order) throws Exception {
        ArrayList<File> files = new ArrayList<>();
        // Folders A and b; files a.mp3 of 10 bytes, B.zip of 20 and c.txt of 30, so name,
        // extension and size orders each give a different file order.
        for (String name : new String[] {"c.txt", "b", "a.mp3", "A", "B.zip"}) {
            files.add(name.contains(".") ? file(name, name.equals("a.mp3") ? 10 : name.equals("B.zip") ? 20 : 30) : folder(name));
        }
        List<String> names = new ArrayList<>();
        for (File file : FileUtils.sortFiles(files, order)) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void sortsEachOrderWithFoldersFirstOrLastWhenReversed() throws Exception {
        // NAME puts folders first and compares names regardless of case: A before b, then a.mp3,
        // B.zip, c.txt.
        assertEquals(Arrays.asList("A", "b", "a.mp3", "B.zip", "c.txt"), sorted(SortOrder.NAME));
        // NAME_R reverses the whole list, so folders come last.
        assertEquals(Arrays.asList("c.txt", "B.zip", "a.mp3", "b", "A"), sorted(SortOrder.NAME_R));
        // TYPE orders files by extension (mp3, txt, zip) after the folders.
        assertEquals(Arrays.asList("A", "b", "a.mp3", "c.txt", "B.zip"), sorted(SortOrder.TYPE));
        assertEquals(Arrays.asList("B.zip", "c.txt", "a.mp3", "b", "A"), sorted(SortOrder.TYPE_R));
        assertEquals(Arrays.asList("A", "b", "a.mp3", "B.zip", "c.txt"), sorted(SortOrder.SIZE));
        // SIZE_R orders files from largest (c.txt, 30) to smallest (a.mp3, 10) but keeps the
        // folders first, unlike NAME_R and TYPE_R.
        assertEquals(Arrays.asList("A", "b", "c.txt", "B.zip", "a.mp3"), sorted(SortOrder.SIZE_R));
        assertNull(FileUtils.sortFiles(null, SortOrder.NAME));
        // An unknown order value falls back to NAME.
        assertEquals(SortOrder.NAME, SortOrder.fromValue(9));
    }

    @Test
    public void formatsSizesInBinaryUnits() {
        // Kilobytes are whole and rounded down: 1023 bytes is 0 KB and 1536 is 1 KB; 1572864
        // bytes, exactly 1.5 MB, shows two decimals as 1.50 MB.
        assertEquals("0 KB", FileUtils.formatFileSize(1023));
        assertEquals("1 KB", FileUtils.formatFileSize(1536));
        assertEquals("1.50 MB", FileUtils.formatFileSize(1572864));
        assertEquals("2.00 GB", FileUtils.formatFileSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void namesTheExtensionAndItsIcon() throws Exception {
        // The extension comes back lower-cased; for "data.backup" the expected result is the whole
        // name.
        assertEquals("jpeg", FileUtils.getFileExtension(new File("photo.JPEG")));
        assertEquals("data.backup", FileUtils.getFileExtension(new File("data.backup")));
        assertNull(FileUtils.getFileExtension(null));

        android.content.Context context = RuntimeEnvironment.getApplication();
        // Icon lookup ignores case, so Notes.TXT gets the txt icon; unknown types and null get the
        // unknown icon and folders the folder icon.
        assertEquals(R.drawable.txt, FileUtils.getFileIconResId(context, file("Notes.TXT", 1)));
        assertEquals(R.drawable.unknown, FileUtils.getFileIconResId(context, file("a.xyz", 1)));
        assertEquals(R.drawable.unknown, FileUtils.getFileIconResId(context, file("data.backup", 1)));
        assertEquals(R.drawable.ic_folder, FileUtils.getFileIconResId(context, folder("Docs")));
        assertEquals(R.drawable.unknown, FileUtils.getFileIconResId(context, null));
        assertTrue(FileUtils.isImageFile(new File("a.JPG")));
        assertFalse(FileUtils.isImageFile(new File("a.gif")));
    }

    @Test
    public void deletesATreeAndLeavesItsSiblings() throws Exception {
        file("Tree/x/y/deep.txt", 1);
        file("Tree/x/y/z.txt", 1);
        file("Tree/top.txt", 1);
        file("sibling.txt", 1);
        FileUtils.deleteRecursively(new File(storage, "Tree"));
        assertFalse(new File(storage, "Tree").exists());
        assertTrue(new File(storage, "sibling.txt").exists());
        // A missing path is accepted without throwing.
        FileUtils.deleteRecursively(new File(storage, "missing"));
    }

    @Test
    public void listsEachStorageOnce() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ArrayList<FileEntry> storages = FileUtils.getStorageList(context);
        // Two storages are found: the phone storage first, then a volume listed with the SD card
        // icon.
        assertEquals(2, storages.size());
        assertEquals(storage, storages.get(0).file);
        assertEquals(R.drawable.ic_storage_sd_card, storages.get(1).iconResId);

        // The phone storage itself found again as a volume is not listed twice.
        ShadowEnvironment.setExternalStorageDirectory(storages.get(1).file.toPath());
        storages = FileUtils.getStorageList(context);
        assertEquals(1, storages.size());
        // storageNames maps a storage's absolute path to the name shown for it.
        assertEquals("Phone storage", FileUtils.storageNames.get(storages.get(0).file.getAbsolutePath()));
    }
}
