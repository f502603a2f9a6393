/*
 * Wraps a PermissionHandler and calls its onGranted whenever this runnable is run.
 */
package app.permission;

public final class RetryGrantRunnable implements Runnable
{
	public final PermissionHandler request;

	public RetryGrantRunnable(PermissionHandler request){
		this.request = request;
	}

    @Override
    public void run()
    {
        request.onGranted();
    }
}
