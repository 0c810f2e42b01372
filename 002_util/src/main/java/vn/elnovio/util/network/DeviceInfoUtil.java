package vn.elnovio.util.network;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfoUtil {

	/**
	 * Whether the app holds the permission (e.g. android.permission.ACCESS_NETWORK_STATE)
	 */
	public static boolean hasPermission(String permission, Context ctx) {
		return ctx.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	} // end hasPermission()

} // end class DeviceInfoUtil
