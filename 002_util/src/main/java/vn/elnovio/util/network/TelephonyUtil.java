package vn.elnovio.util.network;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class TelephonyUtil {
	
	/**
	 * Get device IMEI number
	 * 
	 * @param Context
	 * @return IMEI number of device
	 * 
	 */
	public static String getIMEI(Context ctx) {
		
		// check permission
		if (!DeviceInfoUtil.hasPermission(Manifest.permission.READ_PHONE_STATE, ctx)) {
			return null;
		} // end if 
		
		TelephonyManager telMan = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telMan.getDeviceId();
		
		return imei;
		
	} // end getIMEI()
	
	/**
	 * 
	 * Kiểm tra tình trang dữ liệu Mobile
	 * YC: permission android.permission.ACCESS_NETWORK_STATE
	 * 
	 */
	public static boolean haveMobileNetwork(Context ctx) {

        ConnectivityManager conMan = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(mobile != null && mobile.isConnected()) {
        	return true;
        }
        
        return false;
	}
	
} // end class TelephonyUtil
