/*
 * Drives the main screen's file actions on real files in the temporary storage: renaming through
 * button1, creating a folder through add, deleting through button4 after a confirmation, and
 * moving through button3, which starts ActivityFileAction to pick a destination. Each action test
 * first feeds rejected input and checks the toast for each case, then a valid input, checking the
 * files on disk, the rows shown and that selection mode ends.
 */
package com.galrinor.filemeneger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class FileActionsTest extends AppTest {

    /** Types a name into the input dialog on screen and confirms it. */
    private static void enter(String name) {
        dialog().h_2.setText(name);
        press(string(R.string.done));
    }

    @Test
    public void renamesTheSelectedFile() throws Exception {
        file("a.txt", 1);
        file("b.txt", 1);
        ActivityMain activity = startMain();
        longPress(activity, "a.txt");
        tap(activity, R.id.button1);
        // The rename dialog opens filled with the selected file's current name.
        assertEquals("a.txt", dialog().h_2.getText().toString());

        enter("");
        assertEquals(string(R.string.message_file_name_empty), toast());
        tap(activity, R.id.button1);
        enter("b.txt");
        assertEquals(string(R.string.message_file_name_exists), toast());
        tap(activity, R.id.button1);
        // No folder named missing exists, so this rename fails, and unlike the successful rename
        // below it leaves selection mode on.
        enter("missing/c.txt");
        assertEquals(string(R.string.message_rename_failed), toast());
        assertTrue(activity.selectionMode);

        tap(activity, R.id.button1);
        enter("c.txt");
        assertEquals(string(R.string.message_rename_successful), toast());
        assertFalse(new File(storage, "a.txt").exists());
        assertTrue(new File(storage, "c.txt").exists());
        // c.txt keeps a.txt's old position ahead of b.txt, rather than coming after it as name
        // order would place it.
        assertEquals(Arrays.asList("c.txt", "b.txt"), names(activity));
        assertFalse(activity.selectionMode);
    }

    @Test
    public void createsAFolder() throws Exception {
        file("a.txt", 1);
        ActivityMain activity = startMain();

        tap(activity, R.id.add);
        // Tapping add opens the name dialog with the soft keyboard shown.
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        enter("");
        assertEquals(string(R.string.message_folder_name_empty), toast());
        tap(activity, R.id.add);
        enter("a.txt");
        assertEquals(string(R.string.message_folder_name_exists), toast());
        tap(activity, R.id.add);
        // a.txt is a file, so no folder can be made under it and creation fails.
        enter("a.txt/inner");
        assertEquals(string(R.string.message_create_folder_failed), toast());

        tap(activity, R.id.add);
        enter("Docs");
        assertEquals(string(R.string.message_create_folder_successful), toast());
        assertTrue(new File(storage, "Docs").isDirectory());
        // The new folder is listed before the file, an empty folder's description is "empty", and
        // the 1-byte file shows as 0 KB.
        assertEquals(Arrays.asList("Docs | empty", "a.txt | 0 KB"), rows(activity));
    }

    @Test
    public void deletesTheSelectionAfterConfirming() throws Exception {
        file("Tree/inner/sub/deep.txt", 1);
        file("Tree/top.txt", 1);
        file("a.txt", 1);
        file("keep.txt", 1);
        ActivityMain activity = startMain();
        longPress(activity, "Tree");
        // Row 1 is a.txt because folders are listed first (Tree, a.txt, keep.txt); tapping its
        // clickable area adds it to the selection.
        row(activity, 1).findViewById(R.id.clickable).performClick();

        tap(activity, R.id.button4);
        assertNotNull(find(dialog().getWindow().getDecorView(), string(R.string.message_delete_files)));
        // Nothing is deleted until "sure" is pressed; the tree, three levels deep, then goes
        // whole.
        press(string(R.string.sure));
        assertEquals(string(R.string.message_delete_successful), toast());
        assertFalse(new File(storage, "Tree").exists());
        assertFalse(new File(storage, "a.txt").exists());
        assertEquals(Arrays.asList("keep.txt"), names(activity));
        assertFalse(activity.selectionMode);
    }

    /** Selects the files, taps Move and opens the destination screen it starts. */
    private ActivityFileAction startMove(ActivityMain activity, String... names) {
        longPress(activity, names[0]);
        for (int i = 1; i < names.length; i++) {
            row(activity, names(activity).indexOf(names[i])).findViewById(R.id.clickable).performClick();
        }
        tap(activity, R.id.button3);
        // Robolectric records the start instead of launching the screen, so the picker is built
        // here from the recorded intent; 1001 is the request code the main screen is expected to
        // use.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        return Robolectric.buildActivity(ActivityFileAction.class, started.intent).setup().get();
    }

    private static void pick(ActivityFileAction picker, int position) {
        picker.listView.performItemClick(null, position, position);
    }

    @Test
    public void movesTheSelectionIntoTheChosenFolder() throws Exception {
        file("a.txt", 1);
        file("b.txt", 1);
        folder("Dest");
        ActivityMain activity = startMain();
        ActivityFileAction picker = startMove(activity, "a.txt", "b.txt");
        assertEquals("Move to", picker.<android.widget.TextView>findViewById(R.id.title).getText().toString());
        // The toolbar shows the screen's own title alone, not the app's label in front of it.
        assertNull(find(picker.findViewById(R.id.toolbar), string(R.string.app_name)));

        // Picking row 0 opens the phone storage, whose folders the next assertion checks.
        pick(picker, 0);
        // The storage's folders, after the "..." row that goes back.
        assertEquals(Arrays.asList(null, new File(storage, "Dest")), ((ActivityFileAction.FolderAdapter) picker.listView.getAdapter()).folders);
        // Row 1 is Dest, after the back row.
        pick(picker, 1);
        tap(picker, R.id.done);
        assertEquals(string(R.string.message_move_successful), toast());
        // A successful move finishes the picker with RESULT_OK for the main screen.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(new File(storage, "Dest/a.txt").exists());
        assertTrue(new File(storage, "Dest/b.txt").exists());

        // The picker's result is handed to the main screen by hand because the two activities
        // aren't linked here; on receiving it, the main list reloads to show only Dest and
        // selection ends.
        shadowOf(activity).receiveResult(new Intent(activity, ActivityFileAction.class), Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("Dest"), names(activity));
        assertFalse(activity.selectionMode);
    }

    @Test
    public void moveFailsWhenTheFolderHoldsTheNameOrIsMoved() throws Exception {
        file("a.txt", 1);
        file("Dest/a.txt", 1);
        ActivityMain activity = startMain();
        // Dest is both a possible destination and part of the selection, alongside a.txt.
        ActivityFileAction picker = startMove(activity, "a.txt", "Dest");
        pick(picker, 0);
        // A folder being moved can't be entered.
        pick(picker, 1);
        // The stack is as deep as after the first pick, so the picker is still in the storage
        // folder.
        assertEquals(2, picker.folderStack.size());

        tap(picker, R.id.done);
        // The destination is the folder a.txt already sits in, so the move fails, the picker stays
        // open and the file is left in place.
        assertEquals(string(R.string.message_move_failed), toast());
        assertFalse(picker.isFinishing());
        assertTrue(new File(storage, "a.txt").exists());
    }
}
