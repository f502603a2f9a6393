package com.galrinor.filemeneger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as a user would: ActivityMain under Robolectric, with the folder given on the
 * command line as the phone storage and the storage permission granted. Prints what the main
 * screen shows: the title, then each listed row's name and description.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * args[0] is the storage folder. It reaches the test through a system property, because JUnit
     * creates the test instance itself.
     */
    public static void main(String[] args) {
        System.setProperty("start.storage", new File(args[0]).getAbsolutePath());
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with 1 when the run fails, after printing each failure's trace to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() {
        ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("start.storage")).toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs the work posted during one simulated second, so the list is loaded before it is
        // printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println(activity.titleText.getText());
        ListAdapter adapter = activity.mGridView.getAdapter();
        // When there is no adapter, only the title is printed.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, activity.mGridView);
            System.out.println("  " + ((TextView) row.findViewById(R.id.name)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.des)).getText());
        }
    }
}
