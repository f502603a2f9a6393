/*
 * Static helpers for a file browser that build the list of storage roots, delete directory trees,
 * derive extensions, format sizes, pick icons, open files and sort listings. getStorageList
 * gathers candidate root paths from environment variables, the app's external files directories or
 * a fixed list. It labels the external storage directory as phone storage and every other path as
 * an SD card, and rebuilds the shared static storageNames map on each call. getFileExtension's
 * result feeds both openFile's MIME lookup and the type orders in sortFiles.
 */
package app.files;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.files.task.SortOrder;
import app.files.task.FileEntry;

import com.galrinor.filemeneger.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

public class FileUtils {

  /**
   * Maps an absolute root path to its display label; it is null until getStorageList first runs
   * and is replaced by a new map on every call.
   */
  public static HashMap<String, String> storageNames;

  public static ArrayList<FileEntry> getStorageList(Context context) {

    int currentapiVersion = Build.VERSION.SDK_INT;

    // The set drops repeated candidate paths, but its iteration order is not fixed, so the SD card
    // entries after the phone entry come in no guaranteed order.
    HashSet<String> out = new HashSet<>();
    String strSDCardPath = System.getenv("EXTERNAL_STORAGE");
    String strSecondaryStorage = System.getenv("SECONDARY_STORAGE");
    String strEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

    if (!TextUtils.isEmpty(strEmulatedStorageTarget)) {
      // Device has emulated storage
      String path = "";
      // A numeric last segment of the external storage path is treated as a user folder, e.g.
      // "/storage/emulated/0" splits to ["", "storage", "emulated", "0"], so "0" is appended to
      // the emulated target.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        String[] folders = SLASH_PATTERN.split(Environment.getExternalStorageDirectory().getAbsolutePath());
        String lastFolder = folders[folders.length - 1];
        boolean isDigit = false;
        try {
          Integer.valueOf(lastFolder);
          isDigit = true;
        } catch (NumberFormatException ignored) {
        }
        path = isDigit ? lastFolder : "";
      }
      if (TextUtils.isEmpty(path)) {
        out.add(strEmulatedStorageTarget);
      } else {
        out.add(strEmulatedStorageTarget + File.separator + path);
      }
    } else {
      if (currentapiVersion >= Build.VERSION_CODES.M) {
        // Null entries in the returned array are skipped.
        for (File file : context.getExternalFilesDirs(null)) {
          if (file != null) {
            final String applicationPath = "Android/data";
            String path = file.getAbsolutePath();
            // Cutting at "Android/data" keeps the volume root, e.g.
            // "/storage/emulated/0/Android/data/pkg/files" gives "/storage/emulated/0/", whose
            // trailing slash is stripped later.
            out.add(path.substring(0, path.indexOf(applicationPath)));
          }
        }
      } else {
        if (TextUtils.isEmpty(strSDCardPath)) {
          // Every candidate is added as-is, with no check that the path is present on the device.
          String[] paths = new String[]{
              "/storage/sdcard0",
              "/storage/sdcard1",
              "/storage/extsdcard",
              "/storage/sdcard0/external_sdcard",
              "/mnt/extsdcard",
              "/mnt/sdcard/external_sd",
              "/mnt/external_sd",
              "/mnt/media_rw/sdcard1",
              "/removable/microsd",
              "/mnt/emmc",
              "/storage/external_SD",
              "/storage/ext_sd",
              "/storage/removable/sdcard1",
              "/data/sdext",
              "/data/sdext2",
              "/data/sdext3",
              "/data/sdext4",
              "/sdcard1",
              "/sdcard2",
              "/storage/microsd"
          };
          out.addAll(Arrays.asList(paths));
        } else {
          out.add(strSDCardPath);
        }
      }
    }
    // Add all secondary storage
    if (!TextUtils.isEmpty(strSecondaryStorage)) {
      // All Secondary SD-CARDs split into array
      Collections.addAll(out, strSecondaryStorage.split(File.pathSeparator));
    }

    String[] paths = out.toArray(new String[out.size()]);

    ArrayList<FileEntry> items = new ArrayList<>();
    storageNames = new HashMap<>();

    // Phone storage is always the first entry, and its path is registered before the loop so an
    // identical candidate, such as "/storage/emulated" plus "/0", is not listed twice.
    FileEntry fileStorageEntry = new FileEntry(context.getString(R.string.phone_storage),
        Environment.getExternalStorageDirectory(), R.drawable.ic_storage_phone);
    items.add(fileStorageEntry);
    storageNames.put(fileStorageEntry.file.getAbsolutePath(), fileStorageEntry.name);

    for (String path : paths) {
      // One trailing slash is removed so paths from the getExternalFilesDirs branch match the keys
      // stored without it.
      if (path.endsWith("/")) {
        path = path.substring(0, path.length() - 1);
      }
      // Every path not already present gets the same SD card label, so several entries can share
      // one name.
      if (!storageNames.containsKey(path)) {
        FileEntry fileStorageEntry1 = new FileEntry(context.getString(R.string.sd_card),
            new File(path), R.drawable.ic_storage_sd_card);
        items.add(fileStorageEntry1);
        storageNames.put(fileStorageEntry1.file.getAbsolutePath(), fileStorageEntry1.name);
      }
    }
    return items;
  }

  /**
   * Deletes a file or a directory tree. Files are removed first; a directory goes once its
   * children are deleted, and a parent left empty goes with its last child. Errors are printed
   * and swallowed, so a failed delete leaves the rest partly done.
   */
  public static void deleteRecursively(File file) {
    if (file == null || !file.exists()) {
      return;
    }
    try {
      if (!file.isDirectory() || file.listFiles().length <= 0) {
        File parentFile = file.getParentFile();
        file.delete();
        // Cleanup empty directory
        if (parentFile != null && parentFile.exists() && parentFile.listFiles().length == 0) {
          parentFile.delete();
        }
      } else {
        // A non-empty directory goes after its children; the cleanup above reaches only one level
        // up, so it alone would leave a folder whose subfolder is listed last.
        File[] files = file.listFiles();
        for (File child : files) {
          deleteRecursively(child);
        }
        // The directory may already be gone if the last child's parent cleanup removed it; delete
        // then simply returns false.
        file.delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Splits the trimmed, lowercased name on dots and returns the last segment only when there are
   * at least two segments and it has under five characters. Otherwise it returns the whole name:
   * "Photo.JPEG" gives "jpeg", "notes.backup" gives "notes.backup" and "README" gives "readme".
   * Any exception yields null.
   */
  public static String getFileExtension(File file) {
    try {
      String fileName = file.getName().trim().toLowerCase();
      String[] array = fileName.split("\\.");
      if (array.length > 1 && array[array.length - 1].length() < 5) {
        return array[array.length - 1];
      } else {
        return fileName;
      }
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Uses 1024-based units. Below one MB the kilobytes are truncated, so 1536 bytes gives "1 KB"
   * and anything under 1024 bytes gives "0 KB", while 5242880 gives "5.00 MB". String.format
   * follows the default locale's decimal separator.
   */
  public static String formatFileSize(long size) {
    float sizeKB = size / 1024.0f;
    float sizeMB = sizeKB / 1024.0f;
    float sizeGB = sizeMB / 1024.0f;
    if (sizeGB >= 1) {
      return String.format("%.02f", sizeGB) + " GB";
    } else if (sizeMB < 1) {
      return ((long) sizeKB) + " KB";
    } else {
      return String.format("%.02f", sizeMB) + " MB";
    }
  }

  public static int getFileIconResId(Context context, File file) {
    if (file == null) {
      return R.drawable.unknown;
    }
    if (file.isDirectory()) {
      return R.drawable.ic_folder;
    }
    try {
      String fileName = file.getName();
      String[] array = fileName.split("\\.");
      if (array.length > 1 && array[array.length - 1].length() < 5) {
        String fileExtension = array[array.length - 1].trim().toLowerCase();
        // Looks up a drawable named after the extension, e.g. "pdf" resolves to a drawable called
        // pdf in this package. getIdentifier returns 0 when there is none, which falls back to the
        // unknown icon.
        int id = context.getResources().getIdentifier(fileExtension, "drawable", context.getPackageName());
        return (id != 0 ? id : R.drawable.unknown);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return R.drawable.unknown;
  }

  public static boolean isImageFile(File file) {
    if (file == null) {
      return false;
    }
    String fileName = file.getName().trim().toLowerCase();
    // Matches only the ending of the lowercased name against png, jpg or jpeg.
    return fileName.endsWith("png") || fileName.endsWith("jpg") || fileName.endsWith("jpeg");
  }

  public static void openFile(Context context, File file) {
    MimeTypeMap mime = MimeTypeMap.getSingleton();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    String fileExtension = getFileExtension(file);
    try {
      if (fileExtension != null) {
        // An extension with no known MIME type gives null here, leaving the intent without a type.
        String mimeType = mime.getMimeTypeFromExtension(fileExtension);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return;
      }
    } catch (ActivityNotFoundException e) {
      // No app can open it; fall through to the error toast
    }
    // Reached when no extension could be derived or no installed activity handles the intent.
    ToastUtils.showToast(context, context.getString(R.string.message_can_not_open_file));
  }

  /**
   * Sorts the given list in place and returns the same list, and null is passed straight back.
   * Ties that return 0 keep their prior order because Collections.sort is stable.
   */
  public static ArrayList<File> sortFiles(ArrayList<File> files, final SortOrder order) {
    if (files != null) {
      Collections.sort(files, new Comparator<File>() {
        @Override
        public int compare(File f1, File f2) {
          switch (order) {
            // Directories come first by name. Files are ordered by extension ascending, e.g.
            // "b.pdf" before "a.txt".
            case TYPE:
              if (f1.isDirectory() && f2.isDirectory())
                return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
              if (f1.isDirectory()) return -1;
              if (f2.isDirectory()) return 1;
              return getFileExtension(f1).compareTo(getFileExtension(f2));
            // The reverse of TYPE, with files first and directories last. Extensions are
            // descending, and files sharing an extension fall back to name descending.
            case TYPE_R:
              if (f1.isDirectory() && f2.isDirectory())
                return f2.getName().toLowerCase().compareTo(f1.getName().toLowerCase());
              if (f2.isDirectory()) return -1;
              if (f1.isDirectory()) return 1;
              if (getFileExtension(f2).equals(getFileExtension(f1))) {
                return f2.getName().toLowerCase().compareTo(f1.getName().toLowerCase());
              } else {
                return getFileExtension(f2).compareTo(getFileExtension(f1));
              }
            // Directories come first by name, then files from smallest to largest length.
            case SIZE:
              if (f1.isDirectory() && f2.isDirectory())
                return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
              if (f1.isDirectory()) return -1;
              if (f2.isDirectory() || f1.length() > f2.length()) return 1;
              if (f1.length() < f2.length()) return -1;
              return 0;
            // Directories come first by ascending name, then files from largest to smallest. Equal
            // sizes fall back to name descending.
            case SIZE_R:
              if (f1.isDirectory() && f2.isDirectory())
                return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
              if (f1.isDirectory()) return -1;
              if (f2.isDirectory()) return 1;
              if (f1.length() != f2.length()) {
                return f1.length() > f2.length() ? -1 : 1;
              } else {
                return f2.getName().toLowerCase().compareTo(f1.getName().toLowerCase());
              }
            // Files come before directories, and each group is ordered by name descending.
            case NAME_R:
              if (!f1.isDirectory() || !f2.isDirectory()) {
                if (f2.isDirectory()) return -1;
                if (f1.isDirectory()) return 1;
              }
              return f2.getName().toLowerCase().compareTo(f1.getName().toLowerCase());
            default:
              // Sort by name, directories first
              if (!f1.isDirectory() || !f2.isDirectory()) {
                if (f1.isDirectory()) return -1;
                if (f2.isDirectory()) return 1;
              }
              return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
          }
        }
      });
    }
    return files;
  }

  /**
   * Used to split the external storage path into folder segments when detecting the numeric user
   * folder.
   */
  public static final Pattern SLASH_PATTERN = Pattern.compile("/");
}
