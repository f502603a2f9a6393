/*
 * Reacts to the result of a storage permission request for the main activity. On grant, it
 * rebuilds the grid for the current folder; on denial, it shows a long toast and opens the app's
 * system settings page.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import app.permission.Permission;
import app.permission.PermissionHandler;

import com.galrinor.filemeneger.ActivityMain;
import com.galrinor.filemeneger.R;

public class StoragePermissionCallback extends PermissionHandler {

    public final ActivityMain activity;
    public StoragePermissionCallback(ActivityMain activity, Permission permission) {
        super(permission);
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // The current folder is the last element of pathStack, so the stack must hold at least one
        // file here or get() throws.
        this.activity.mGridView.setAdapter(this.activity.new FileAdapter(this.activity, this.activity.pathStack.get(this.activity.pathStack.size() - 1)));
    }

    @Override
    public void onDenied() {
        String string = this.activity.getString(R.string.message_app_permission) + " " + this.activity.getString(R.string.storage) + "!";
        if (string != null) {
            Toast.makeText(this.activity, string, Toast.LENGTH_LONG).show();
        }
        // The package name is passed as a "package" URI so the settings screen opens on this app's
        // details; NEW_TASK is added to the intent.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
