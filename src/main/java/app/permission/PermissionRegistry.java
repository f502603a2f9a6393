/*
 * Static holder for a single pending PermissionHandler and a Handler bound to the Looper of
 * whichever thread first loads this class.
 */
package app.permission;

import android.os.Handler;

public class PermissionRegistry
{
	public static Handler handler;

	public static PermissionHandler pending;

    static
    {
        pending = null;
        handler = new Handler();
    }
}
