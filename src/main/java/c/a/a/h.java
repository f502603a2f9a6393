package c.a.a;

import android.content.Context;

import app.files.task.ViewMode;

/**
 * The list or grid choice, kept under "type" in the "display_type" preferences.
 */
public class h {

    public static android.content.SharedPreferences a;

    /**
     * The stored view mode; list when none is stored. The preferences are fetched once.
     */
    public static ViewMode e(Context context) {
        if (a == null) {
            a = context.getSharedPreferences("display_type", Context.MODE_PRIVATE);
        }
        return a.getInt("type", ViewMode.LIST.value) == ViewMode.GRID.value ? ViewMode.GRID : ViewMode.LIST;
    }
}
