/*
 * Wraps a PermissionHandler so that its onGranted call can be run later as a Runnable.
 */
package app.permission;

public final class GrantRunnable implements Runnable
{
	public final PermissionHandler request;

    public GrantRunnable(PermissionHandler request){
        this.request = request;
    }

    @Override
    public void run()
    {
        request.onGranted();
    }
}
