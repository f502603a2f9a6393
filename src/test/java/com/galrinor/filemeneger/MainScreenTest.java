/*
 * Tests what the main screen shows and how it reacts: folder browsing with breadcrumbs and Back,
 * reopening the last folder, the storage drawer, opening files by type, the list and grid switch,
 * multi-selection, the ad loading dialog and both storage permission outcomes. Most tests write
 * files into the temporary storage, start the screen through startMain and compare the rows or
 * views a user would see.
 */
package com.galrinor.filemeneger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends AppTest {

    @Test
    public void browsesFoldersWithBreadcrumbsAndBack() throws Exception {
        // Music holds two files and the Old folder, which holds one file.
        file("Music/song.mp3", 2048);
        file("Music/Old/a.mp3", 10);
        file("Music/photo.png", 10);
        folder("Empty");
        // 3 * 1024 * 1024 / 2 is 1572864 bytes, exactly 1.5 MB, which the list shows as "1.50 MB".
        file("big.zip", 3 * 1024 * 1024 / 2);
        ActivityMain activity = startMain();

        assertEquals("Phone storage", activity.titleText.getText().toString());
        // The list has room on screen: its first rows are laid out below the ad banner.
        assertTrue(activity.mGridView.getHeight() > 0);
        assertEquals(3, activity.mGridView.getChildCount());
        // Folders come first in name order; an empty folder reads "empty" and a folder's
        // description counts its direct entries, so Music, with two files and Old, reads "3
        // items".
        assertEquals(Arrays.asList("Empty | empty", "Music | 3 items", "big.zip | 1.50 MB"), rows(activity));
        // No breadcrumb bar at the storage root; it appears once a folder is opened.
        assertEquals(View.GONE, activity.findViewById(R.id.pathView).getVisibility());

        open(activity, "Music");
        // Old counts its single file as "1 item"; photo.png, 10 bytes, rounds down to 0 KB, and
        // song.mp3, 2048 bytes, shows as 2 KB.
        assertEquals(Arrays.asList("Old | 1 item", "photo.png | 0 KB", "song.mp3 | 2 KB"), rows(activity));
        // A type icon for other files; an image's thumbnail is loaded through Glide over its icon.
        assertEquals(R.drawable.mp3, shadowOf(((ImageView) row(activity, 2).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        ImageView thumbnail = row(activity, 1).findViewById(R.id.icon);
        // Glide tags the view it loads into, so the tag shows a load was started for this icon.
        assertNotNull(thumbnail.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertNotNull(thumbnail.getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pathView).getVisibility());
        open(activity, "Old");
        // Three crumbs: the storage root, Music and Old.
        assertEquals(3, activity.mPath.getAdapter().getItemCount());

        // The first crumb jumps back to the storage root.
        activity.mPath.measure(0, 0);
        activity.mPath.layout(0, 0, 1000, 100);
        activity.mPath.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text).performClick();
        assertEquals(Arrays.asList("Empty", "Music", "big.zip"), names(activity));

        open(activity, "Empty");
        // An empty folder shows the placeholder instead of rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.placeHolder).getVisibility());
        // Back returns from the folder to its parent and hides the placeholder; a second Back at
        // the root finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.placeHolder).getVisibility());
        assertEquals(3, names(activity).size());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reopensTheLastFolder() throws Exception {
        file("Docs/a.txt", 1);
        ActivityMain activity = startMain();
        open(activity, "Docs");
        // A second activity started in the same test opens straight into Docs, the folder last
        // opened, with the root and Docs on its path stack.
        activity = startMain();
        assertEquals(Arrays.asList("a.txt"), names(activity));
        assertEquals(2, activity.pathStack.size());
    }

    /** Runs the drawer's slide, frame by frame. */
    private static void slide(DrawerLayout drawer) {
        // 60 frames of 16 ms, about one second; each frame advances the clock, then computeScroll
        // moves the drawer one step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerPicksAStorage() throws Exception {
        ActivityMain activity = startMain();
        // The toolbar's navigation icon opens the drawer and Back closes it.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> icons = new ArrayList<>();
        // Finds the navigation button through its content description.
        toolbar.findViewsWithText(icons, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icons.get(0).performClick();
        slide(activity.drawerLayout);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        // With the drawer open, Back only closes it and the activity stays open.
        activity.onBackPressed();
        slide(activity.drawerLayout);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        ListView storages = activity.findViewById(R.id.menu);
        // Two storages listed: the phone storage and the SD card.
        assertEquals(2, storages.getAdapter().getCount());
        View sdCard = storages.getAdapter().getView(1, null, storages);
        assertEquals("SD card", text(sdCard, R.id.name));
        assertTrue(text(sdCard, R.id.des).startsWith("Total space: "));
        assertTrue(activity.<android.widget.TextView>findViewById(R.id.version).getText().toString().endsWith(" 1.0.0"));

        // The file is created in the SD card's root just before it is picked, so its presence in
        // the list shows that root was loaded.
        File sdRoot = ((app.files.task.FileEntry) storages.getAdapter().getItem(1)).file;
        new File(sdRoot, "card.txt").createNewFile();
        storages.performItemClick(null, 1, 1);
        assertEquals("SD card", activity.titleText.getText().toString());
        assertTrue(names(activity).contains("card.txt"));
    }

    @Test
    public void opensAFileWithItsType() throws Exception {
        file("notes.txt", 5);
        file("data.xyz", 5);
        ActivityMain activity = startMain();

        open(activity, "notes.txt");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals(Uri.fromFile(new File(storage, "notes.txt")), view.getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open(activity, "data.xyz");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(string(R.string.message_can_not_open_file), toast());
    }

    @Test
    public void togglesListAndGridAndKeepsTheChoice() throws Exception {
        file("a.txt", 1);
        ActivityMain activity = startMain();
        assertEquals(1, activity.mGridView.getNumColumns());

        // Each tap flips the stored type: 1 with a grid of several columns, 0 with the one-column
        // list.
        tap(activity, R.id.type);
        assertEquals(1, activity.getSharedPreferences("display_type", 0).getInt("type", 0));
        assertTrue(activity.mGridView.getNumColumns() > 1);
        // In grid mode the row's root view is the clickable view itself.
        assertEquals(R.id.clickable, row(activity, 0).getId());

        tap(activity, R.id.type);
        assertEquals(0, activity.getSharedPreferences("display_type", 0).getInt("type", 1));
        assertEquals(1, activity.mGridView.getNumColumns());
    }

    @Test
    public void selectsWithLongPressTapsAndSelectAll() throws Exception {
        file("a.txt", 1);
        file("b.txt", 1);
        file("c.txt", 1);
        ActivityMain activity = startMain();

        longPress(activity, "a.txt");
        assertTrue(activity.selectionMode);
        assertEquals("1 item selected", activity.selectedCount.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fakeToolbar).getVisibility());
        // button1 shows only while exactly one item is selected.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button1).getVisibility());

        row(activity, 1).findViewById(R.id.clickable).performClick();
        assertEquals("2 items selected", activity.selectedCount.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.button1).getVisibility());
        // Tapping an already selected row deselects it, leaving only b.txt.
        row(activity, 0).findViewById(R.id.clickable).performClick();
        assertEquals(Arrays.asList(new File(storage, "b.txt")), activity.selectedFiles);

        // The first tap selects all three rows, the second clears the selection and leaves the
        // count text empty.
        activity.mSelectAll.performClick();
        assertEquals("3 items selected", activity.selectedCount.getText().toString());
        activity.mSelectAll.performClick();
        assertEquals("", activity.selectedCount.getText().toString());

        longPress(activity, "c.txt");
        // In selection mode Back ends the selection and restores the toolbar instead of finishing.
        activity.onBackPressed();
        assertFalse(activity.selectionMode);
        assertTrue(activity.selectedFiles.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adLoadingDialogCloses() {
        ActivityMain activity = startMain();
        // The banner container holds one child after start.
        assertEquals(1, activity.<android.view.ViewGroup>findViewById(R.id.banner_containerlight).getChildCount());
        assertFalse(ActivityMain.adDialog.isShowing());
        // updateDisplayType shows the loading dialog, and the work that closes it runs when the
        // looper idles.
        activity.updateDisplayType();
        assertTrue(ActivityMain.adDialog.isShowing());
        idle();
        assertFalse(ActivityMain.adDialog.isShowing());
    }

    @Test
    public void deniedStoragePermissionShowsToastAndSettings() throws Exception {
        file("a.txt", 1);
        // Built without granting storage, so the screen asks for permission and lists nothing; the
        // request code is read back from that request.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        assertTrue(names(activity).isEmpty());
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;

        // A denial shows a toast and opens this app's details page in the system settings,
        // addressed by its package URI.
        activity.onRequestPermissionsResult(requestCode, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow the app to access storage!", toast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.galrinor.filemeneger", settings.getDataString());
    }

    @Test
    public void grantedStoragePermissionLoadsTheList() throws Exception {
        file("a.txt", 1);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Once granted, the list fills after the looper idles, without restarting the activity.
        activity.onRequestPermissionsResult(requestCode, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(Arrays.asList("a.txt"), names(activity));
    }
}
