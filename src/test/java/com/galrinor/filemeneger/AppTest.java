/*
 * Base for the app's Robolectric screen tests: before each test it clears static caches and points
 * external storage at a new temporary folder, then its helpers write files, start the main screen,
 * and tap rows, views and dialog labels. Background tasks run inline and each acting helper idles
 * the main looper, so an assertion right after a call sees that call's finished result.
 */
package com.galrinor.filemeneger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.main.AppUtils;
import app.permission.PermissionRegistry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app's screens on a fresh phone storage folder and drives them as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    public File storage;

    /**
     * Without these resets, a preferences object, pending permission request or Glide instance
     * cached by an earlier test could be reused, making results depend on test order.
     */
    @Before
    public void freshApp() throws IOException {
        // The app caches preferences, the pending permission request and Glide in static fields.
        AppUtils.prefs = null;
        app.main.DisplayType.prefs = null;
        PermissionRegistry.pending = null;
        com.bumptech.glide.Glide.tearDown();
        // Background tasks run in place, so each user action finishes before the next.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        storage = temp.newFolder("storage");
        // Set before any screen is built, since the main screen lists this folder when it starts.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
    }

    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Permissions are granted before the activity is built; otherwise it starts by requesting them
     * and shows an empty list, as MainScreenTest checks.
     */
    public ActivityMain startMain() {
        grantStorage();
        // setup() runs create, start, resume and visible; the idle afterwards lets posted work,
        // such as filling the list, finish.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Writes size zero bytes, making missing parent folders first; file("Music/song.mp3", 2048)
     * leaves a 2048-byte file that the list shows as 2 KB.
     */
    public File file(String path, int size) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    public File folder(String path) {
        File folder = new File(storage, path);
        folder.mkdirs();
        return folder;
    }

    /** Taps a view of the screen and lets its posted action run. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The row the main list shows at a position. */
    public static View row(ActivityMain activity, int position) {
        // Builds a new row view from the adapter, so rows beyond the visible ones can be read too.
        return activity.mGridView.getAdapter().getView(position, null, activity.mGridView);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each row's name and description, as the main list shows them. */
    public static List<String> rows(ActivityMain activity) {
        List<String> rows = new ArrayList<>();
        // A null adapter gives an empty list instead of a failure.
        for (int i = 0; activity.mGridView.getAdapter() != null && i < activity.mGridView.getAdapter().getCount(); i++) {
            View row = row(activity, i);
            rows.add(text(row, R.id.name) + " | " + text(row, R.id.des));
        }
        return rows;
    }

    public static List<String> names(ActivityMain activity) {
        List<String> names = new ArrayList<>();
        for (String row : rows(activity)) {
            // Cuts at the first " | ", so "a.txt | 0 KB" becomes "a.txt".
            names.add(row.substring(0, row.indexOf(" | ")));
        }
        return names;
    }

    /** Opens the main list's entry with this name, as a tap on its row does. */
    public static void open(ActivityMain activity, String name) {
        // The name must be listed; a missing one gives position -1.
        activity.mGridView.performItemClick(null, names(activity).indexOf(name), 0);
        idle();
    }

    public static void longPress(ActivityMain activity, String name) {
        int position = names(activity).indexOf(name);
        activity.mGridView.getOnItemLongClickListener().onItemLongClick(activity.mGridView, null, position, position);
        idle();
    }

    public static c.a.a.g dialog() {
        // Casts the latest dialog to c.a.a.g; a dialog of any other class throws
        // ClassCastException.
        return (c.a.a.g) ShadowDialog.getLatestDialog();
    }

    /** Taps the view showing this label in the dialog on screen. */
    public static void press(String label) {
        // find returns null when no view shows the label, and the next line then throws, so the
        // label must be on screen.
        View button = find(dialog().getWindow().getDecorView(), label);
        // A row of a list inside the dialog is clicked through its AdapterView, which calls the
        // list's item listener.
        if (button.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) button.getParent();
            int position = list.getPositionForView(button);
            list.performItemClick(button, position, position);
        } else {
            button.performClick();
        }
        idle();
    }

    public static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order, so when a label shows twice the view earlier in the tree
        // wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
