package vn.elnovio.util.network;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.UnknownHostException;

public class NetworkUtil {
	
	/**
	 * Kiểm tra tình trạng mạng của thiết bị
	 * YC: permission android.permission.ACCESS_NETWORK_STATE
	 * 
	 * @param Context
	 * 
	 */
	public static boolean haveInternet(Context ctx) {
		
		// check permission
		if (!DeviceInfoUtil.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE, ctx)) {
			return false;
		} // end if 
		
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		
		if(networkInfo == null || !networkInfo.isConnected()) {
			return false;
		} // end if
		
		if(networkInfo.isRoaming()) {
			// not connect in roaming mode
			return false;
		} // end if
		
		return true;
			
	} // end haveInternet()
		
	/**
	 * Lấy device's MAC address 
	 * YC: permission android.permission.ACCESS_WIFI_STATE
	 * 
	 * @param Context
	 * 
	 */
	public static String getMACAddress(Context ctx) {
		
		// check permission
		if (!DeviceInfoUtil.hasPermission(Manifest.permission.ACCESS_WIFI_STATE, ctx)) {
			return null;
		} // end if 
		
		WifiManager wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String macAddress = wifiInfo.getMacAddress();
        
        return macAddress;
		
	} // end getMACAddress()
	
	/**
	 * 
	 * Get mobile network provider
	 * 
	 */
	public static String getNetworkProvider(Context ctx) {
		
		TelephonyManager telMan = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE); 
		
		if(telMan != null && telMan.getSimState() == TelephonyManager.SIM_STATE_READY) {
			return telMan.getSimOperator();
		}
		
		return null;
		
	} // end getNetworkProvider()
	
	/**
	 * Maps a network exception to a user-facing message
	 */
	public static String getNetworkExceptionMsg(Exception exp) {
		
		if(exp instanceof UnknownHostException) {
			return "Không tìm thấy server!";
		} else if(exp instanceof IOException) {
			return "Lỗi kết nối mạng";
		} else {
			return exp.getMessage();
		}
	}
	
} // end class NetworkUtil
