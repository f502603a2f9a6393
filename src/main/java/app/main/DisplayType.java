package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import app.files.task.ViewMode;

/**
 * The list or grid choice, kept under "type" in the "display_type" preferences.
 */
public class DisplayType {

    /**
     * Cached on first use and reused for every later context. Tests set it back to null so that
     * each one starts fresh.
     */
    public static SharedPreferences prefs;

    /**
     * The stored view mode; list when none is stored. The preferences are fetched once.
     */
    public static ViewMode get(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("display_type", Context.MODE_PRIVATE);
        }
        // Any stored value other than GRID's reads as list.
        return prefs.getInt("type", ViewMode.LIST.value) == ViewMode.GRID.value ? ViewMode.GRID : ViewMode.LIST;
    }
}
