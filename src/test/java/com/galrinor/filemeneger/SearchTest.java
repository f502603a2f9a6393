/*
 * Robolectric tests of the search screen: a name search that ignores case, browsing into a
 * matching folder, opening a file, backing out level by level, and cancelling the scan part way.
 * results() builds each row view from the list adapter and joins its name and description as "name
 * | path", so the assertions see what the user would.
 */
package com.galrinor.filemeneger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.search.SearchDialog;
import app.search.callback.SearchResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SearchTest extends AppTest {

    private static List<String> results(ActivitySearch activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.listView.getAdapter().getCount(); i++) {
            View row = activity.listView.getAdapter().getView(i, null, activity.listView);
            rows.add(text(row, R.id.name) + " | " + text(row, R.id.des));
        }
        return rows;
    }

    @Test
    public void searchesBrowsesAResultAndGoesBack() throws Exception {
        File songs = folder("Songs");
        file("Songs/track.mp3", 1);
        file("Other/song.txt", 1);
        file("notes.txt", 1);
        ActivityMain main = startMain();
        tap(main, R.id.search);
        // The search screen is started for a result from the main screen, so it is built here from
        // that same intent to keep its extras.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivitySearch activity = Robolectric.buildActivity(ActivitySearch.class, started.intent).setup().get();

        activity.searchBox.setText("SONG");
        activity.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The progress dialog's text is read before idle(), while the scan is still showing the
        // folder it is in; after idle() the dialog has closed.
        String scanned = ((TextView) dialog().findViewById(R.id.text)).getText().toString();
        idle();

        assertTrue(new File(scanned).isDirectory());
        assertFalse(dialog().isShowing());
        // SONG matches the Songs folder and song.txt despite the case difference, while track.mp3
        // and notes.txt do not match; each row's description is the full absolute path.
        assertEquals(Arrays.asList("Songs | " + songs.getAbsolutePath(), "song.txt | " + new File(storage, "Other/song.txt").getAbsolutePath()),
                results(activity));

        // Tapping a folder result lists its contents in place and shows a path bar whose first
        // entry stands for the result list itself.
        activity.listView.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("track.mp3 | " + new File(songs, "track.mp3").getAbsolutePath()), results(activity));
        // The RecyclerView gets no layout pass in the test, so it is measured and laid out by hand
        // before a view holder can be found.
        activity.pathRecycler.measure(0, 0);
        activity.pathRecycler.layout(0, 0, 1000, 100);
        View root = activity.pathRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Search results", text(root, R.id.text));

        // Tapping a file opens it with a view intent whose MIME type follows from the .mp3
        // extension.
        activity.listView.performItemClick(null, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("audio/mpeg", view.getType());

        // The first back returns to the two results and hides the path bar; only the second back
        // closes the screen.
        activity.onBackPressed();
        assertEquals(2, results(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.pathView).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelKeepsThePartialResults() throws Exception {
        File first = folder("First");
        file("First/a1.txt", 1);
        File second = folder("Second");
        file("Second/a2.txt", 1);
        ActivitySearch activity = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        activity.searchBox.setText("a");
        final List<File> delivered = new ArrayList<>();
        // The listener records what the search delivers when it ends, so the test can see whether
        // cancel still reports the partial list.
        SearchResultListener listener = new SearchActivityCallback(activity.searchBox) {
            @Override
            public void onSearchFinished(ArrayList<File> results) {
                delivered.addAll(results);
            }
        };
        SearchDialog search = new SearchDialog(activity, listener);
        search.dialog.show();

        // The folders are scanned directly rather than through the search box, so cancel can be
        // pressed between the two scans. The scan after cancel adds nothing, leaving only a1.txt
        // both delivered and kept in results.
        search.searchDirectory(search.results, first);
        press(string(R.string.cancel));
        search.searchDirectory(search.results, second);

        assertEquals(Arrays.asList(new File(first, "a1.txt")), delivered);
        assertEquals(Arrays.asList(new File(first, "a1.txt")), search.results);
    }
}
