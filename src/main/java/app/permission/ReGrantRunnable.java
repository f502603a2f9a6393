/*
 * Wraps a PermissionHandler so that running this object calls its onGranted.
 */
package app.permission;

public final class ReGrantRunnable implements Runnable
{
	public final PermissionHandler request;

    public ReGrantRunnable(PermissionHandler request){
        this.request = request;
    }

    @Override
    public void run()
    {
        request.onGranted();
    }
}
