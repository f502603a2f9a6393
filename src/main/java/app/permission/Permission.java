/*
 * Groups Android permission strings that are requested together, and gives each group its own
 * request code. The eight codes run consecutively from 44438 to 44445 and are all distinct, so a
 * result carrying one code identifies exactly one group.
 */
package app.permission;

public enum Permission
{
	MICRO(new String[] {"android.permission.RECORD_AUDIO"}, 44438),
	PHONE(new String[] {"android.permission.CALL_PHONE"}, 44439),
	CAMERA(new String[] {"android.permission.CAMERA"}, 44440),
	STORAGE(new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 44441),
	LOCATION(new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 44442),
	CONTACT(new String[] {"android.permission.READ_CONTACTS"}, 44443),
	MESSAGE(new String[] {"android.permission.RECEIVE_SMS", "android.permission.READ_SMS", "android.permission.SEND_SMS"}, 44444),
	BLUETOOTH(new String[] {"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"}, 44445);

	public final String[] permissions;

	public final int requestCode;

	Permission(String[] permissions, int requestCode)
	{
		this.permissions = permissions;

		this.requestCode = requestCode;
	}
}
