/*
 * Robolectric tests of the main screen's overflow menu. They cover sorting by size and switching
 * to the dark theme, and each checks both the saved preference and what a fresh startMain() shows,
 * so the choice must survive a restart.
 */
package com.galrinor.filemeneger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MenuTest extends AppTest {

    /** Opens the overflow menu and taps one of its entries. */
    private static void menu(ActivityMain activity, int entry) {
        tap(activity, R.id.dots);
        // The menu is a popup window, so the entry is looked up in the latest popup's content
        // view; idle() then lets the click's queued main-thread work run before the caller checks
        // anything.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        idle();
    }

    @Test
    public void sortsBySizeAndKeepsTheOrder() throws Exception {
        file("big.txt", 300);
        file("a.txt", 20);
        file("mid.txt", 100);
        folder("Z");
        ActivityMain activity = startMain();
        // Before any sort is chosen, the folder leads and the files follow in name order.
        assertEquals(Arrays.asList("Z", "a.txt", "big.txt", "mid.txt"), names(activity));

        menu(activity, R.id.sort);
        press("Size (smallest first)");
        // Size sorting is stored as type 4 in the "sort" preferences; the folder still comes
        // first, then the 20, 100 and 300 byte files.
        assertEquals(4, activity.getSharedPreferences("sort", 0).getInt("type", 0));
        assertEquals(Arrays.asList("Z", "a.txt", "mid.txt", "big.txt"), names(activity));
        assertTrue(!dialog().isShowing());

        // A new activity reads the stored type back, so the size order persists.
        activity = startMain();
        assertEquals(Arrays.asList("Z", "a.txt", "mid.txt", "big.txt"), names(activity));
    }

    @Test
    public void darkModeRestartsTheMainScreenDark() throws Exception {
        file("a.txt", 1);
        ActivityMain activity = startMain();
        menu(activity, R.id.darkMode);

        // Dark mode is saved as key_theme in cache_manager, and the screen restarts itself by
        // finishing and starting ActivityMain again with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue(activity.getSharedPreferences("cache_manager", 0).getBoolean("key_theme", false));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The restarted screen uses AppThemeDark and draws row names in white.
        ActivityMain dark = startMain();
        assertTrue(dark.darkTheme);
        assertEquals(Color.WHITE, ((TextView) row(dark, 0).findViewById(R.id.name)).getCurrentTextColor());
        assertEquals(R.style.AppThemeDark, (int) shadowOf(dark).callGetThemeResId());
    }
}
