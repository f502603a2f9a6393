package b.g.b;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Stand-in for the obfuscated ActivityCompat runnable used before API 23: reports each
 * permission's install-time state to the activity.
 */
public class a_2 implements Runnable {
    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public a_2(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        int[] results = new int[permissions.length];
        PackageManager packageManager = activity.getPackageManager();
        for (int i = 0; i < permissions.length; i++) {
            results[i] = packageManager.checkPermission(permissions[i], activity.getPackageName());
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
