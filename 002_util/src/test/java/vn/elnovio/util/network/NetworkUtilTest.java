/*
 * Checks NetworkUtil and TelephonyUtil against Robolectric's shadow connectivity, wifi and
 * telephony services on a plain Activity. The first asserts run before any permission is granted,
 * so they cover the results without them. After ACCESS_NETWORK_STATE, ACCESS_WIFI_STATE and
 * READ_PHONE_STATE are granted, the test changes the active network, roaming, SIM state and mobile
 * network. Each result must follow the change. It ends with the exception-to-message mapping and
 * the mobile-network check.
 */
package vn.elnovio.util.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

	@Test
	public void networkAndTelephony() {
		Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager con = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager tel = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		NetworkInfo wifi = info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		shadowOf(con).setActiveNetworkInfo(wifi);
		// Without the permissions a connected wifi network still gives false, and the MAC address
		// and IMEI are null.
		assertFalse(NetworkUtil.haveInternet(ctx));
		assertNull(NetworkUtil.getMACAddress(ctx));
		assertNull(TelephonyUtil.getIMEI(ctx));
		shadowOf(ctx.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE);
		assertTrue(NetworkUtil.haveInternet(ctx));
		wifi.setRoaming(true);
		// Roaming on a connected network counts as no internet.
		assertFalse(NetworkUtil.haveInternet(ctx));
		shadowOf(con).setActiveNetworkInfo(info(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
		// A disconnected active network gives false.
		assertFalse(NetworkUtil.haveInternet(ctx));

		android.net.wifi.WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		assertEquals("02:00:00:aa:bb:cc", NetworkUtil.getMACAddress(ctx));

		shadowOf(tel).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// An absent SIM gives null before any operator is set.
		assertNull(NetworkUtil.getNetworkProvider(ctx));
		shadowOf(tel).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tel).setSimOperator("45201");
		// Once the SIM is ready, the operator code comes back exactly as it was set.
		assertEquals("45201", NetworkUtil.getNetworkProvider(ctx));
		shadowOf(tel).setDeviceId("356938035643809");
		assertEquals("356938035643809", TelephonyUtil.getIMEI(ctx));

		// UnknownHostException is an IOException yet gets its own message, so it is told apart
		// from the general network error.
		assertEquals("Không tìm thấy server!", NetworkUtil.getNetworkExceptionMsg(new UnknownHostException("x")));
		assertEquals("Lỗi kết nối mạng", NetworkUtil.getNetworkExceptionMsg(new IOException("x")));
		// Any other exception gives its own message text.
		assertEquals("bad", NetworkUtil.getNetworkExceptionMsg(new RuntimeException("bad")));

		shadowOf(con).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
		// The active network is still the disconnected wifi, so haveMobileNetwork follows the
		// TYPE_MOBILE entry alone.
		assertFalse(TelephonyUtil.haveMobileNetwork(ctx));
		shadowOf(con).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
		assertTrue(TelephonyUtil.haveMobileNetwork(ctx));
	}

	static NetworkInfo info(int type, NetworkInfo.State state) {
		// The arguments are no detailed state, the given type, subtype 0, available, and the given
		// state.
		return ShadowNetworkInfo.newInstance(null, type, 0, true, state);
	}
}
