/*
 * Pairs a requested Permission with grant and deny callbacks; the base callbacks throw
 * NullPointerException when called.
 */
package app.permission;

public class PermissionHandler
{
	public Permission request;

    public PermissionHandler(Permission request){
        this.request = request;
    }

	public void onGranted(){
		throw null;
	}

	public void onDenied(){
		throw null;
	}
}
