/*
 * Exercises QplayLoadParam against a Robolectric Activity whose package meta-data the tests edit,
 * alongside the settings it holds in mProperties from paymentInfo.properties. The settings getters
 * tested here look in mProperties, then in the manifest meta-data, then use a default, and the
 * tests remove entries from one source to reach the next. Values written by other apps go to named
 * SharedPreferences with a SHA checksum, and getters return them only while that checksum matches.
 */
package vn.elnovio.util.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.elnovio.util.security.SHAEncrypter;

/** QplayLoadParam as a caller app uses it: its Activity, manifest meta-data, paymentInfo.properties. */
@RunWith(RobolectricTestRunner.class)
public class QplayLoadParamTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
	/**
	 * The same meta-data bundle QplayLoadParam reads, so edits made before construction reach it,
	 * as in settings and splashAnalytics.
	 */
	Bundle meta = info.applicationInfo.metaData;

	/** What another app of the maker leaves in a store: the value and its checksum. */
	void store(String name, String key, String value, String checksumOf) {
		// The checksum is the SHA hash of key + ":::" + checksumOf; passing a checksumOf other
		// than value leaves a stored value whose check fails.
		activity.getSharedPreferences(name, Context.MODE_WORLD_READABLE).edit().putString(key, value)
				.putString(key + "_checksum", new SHAEncrypter().generateHash(key + ":::" + checksumOf)).commit();
	}

	@Test
	public void settings() {
		meta.putString("util.param.channel_id", "5");
		QplayLoadParam p = new QplayLoadParam(activity);
		// The properties file's "2" wins over the manifest's "5"; removing each source in turn
		// gives "5", then the default "1".
		assertEquals("2", p.getChannelID());
		p.mProperties.remove("util.param.channel_id");
		assertEquals("5", p.getChannelID());
		p.mApplicationInfo.metaData.remove("util.param.channel_id");
		assertEquals("1", p.getChannelID());
		assertEquals("77", p.getProductID());
		assertEquals(5, p.getVersionCode());
		assertEquals("1.5", p.getVersionName());
		assertFalse(p.isShowLogoPartner());
		assertTrue(p.hasScratch());
		assertEquals(QplayLoadParam.DOWNLOAD_QPLAY_URI, p.getDownloadQplayURI());
		assertEquals("http://share.example/app", p.getShareQplayURI());
		p.mProperties.remove("util.param.share_uri");
		assertEquals(QplayLoadParam.DOWNLOAD_QPLAY_SHARE_URI, p.getShareQplayURI());
		// Removing distributor_id from the properties lets the manifest's int 9 through.
		assertEquals(15000, p.getWapChargingValue());
		p.mProperties.remove("util.param.distributor_id");
		p.mApplicationInfo.metaData.putInt("util.param.distributor_id", 9);
		assertEquals(9, p.getDistributor());
	}

	/** A flag missing from paymentInfo.properties: from the manifest, else the getter's default. */
	@Test
	public void flagFromManifestOrDefault() {
		QplayLoadParam p = new QplayLoadParam(activity);
		assertFalse(p.hasCoupon());
		assertFalse(p.isTraceDeviceModelName());
		p.mApplicationInfo.metaData.putBoolean("util.param.trace_device_model", true);
		assertTrue(p.isTraceDeviceModelName());
	}

	@Test
	public void paymentMessages() {
		QplayLoadParam p = new QplayLoadParam(activity);
		// By default the message carries the version name "1.5"; turning that trace off and the
		// device-model trace on swaps in "robolectric-robolectric".
		assertEquals("QS W1 1.5 amb:12", p.getPaymentContent());
		p.mProperties.setProperty("util.param.trace_version_name", "false");
		p.mProperties.setProperty("util.param.trace_device_model", "true");
		assertEquals("QS W1 robolectric-robolectric amb:12", p.getPaymentContent());
		// A 130-character level-1 prefix pushes the whole message past its limit, so it is cut to
		// 120 characters.
		p.mProperties.setProperty("util.param.payment_content_level1", new String(new char[130]).replace('\0', 'X'));
		assertEquals(120, p.getPaymentContent().length());
		// The user name loses '.', '-' and spaces: "an.na-01" becomes "anna01", followed by "+7+"
		// and the score.
		assertEquals("QS W1 anna01+7+500+ amb:12", p.getPaymentContentHighscore("an.na-01", 500));
		// Forty letters remain after stripping the separators, and only the first 30 are kept.
		assertEquals("QS W1 abcdefghijabcdefghijabcdefghij+7+1+ amb:12",
				p.getPaymentContentHighscore("abcdefghij-abcdefghij abcdefghij.abcdefghij", 1));
		// The Qplay level-1 code depends on the channel: "2" gives NAP4, "1" gives NAP3, "3" gives
		// null.
		assertEquals("NAP4", p.getPaymentContentQplayLevel1());
		p.mProperties.setProperty("util.param.channel_id", "1");
		assertEquals("NAP3", p.getPaymentContentQplayLevel1());
		p.mProperties.setProperty("util.param.channel_id", "3");
		assertNull(p.getPaymentContentQplayLevel1());
		// the partner's store overrides on channel "3"
		store("TO_PARTNER", "PAYMENT_CONTENT_HIGHSCORE_LEVEL1", "HS9", "HS9");
		store("TO_PARTNER", "PAYMENT_CONTENT_ACHIEVEMENT_LEVEL1", "AC9", "AC9");
		store("TO_PARTNER", "PAYMENT_CONTENT_QPLAY_LEVEL1", "NAP9", "NAP9");
		store("TO_PARTNER", "USER_INSTALL", "agent7", "agent7");
		assertEquals("HS9 W1 anna01+7+500+ agent7 amb:12", p.getPaymentContentHighscore("an.na-01", 500));
		assertEquals("AC9", p.getPaymentContentAchievementLevel1());
		assertEquals("NAP9", p.getPaymentContentQplayLevel1());
	}

	@Test
	public void storedData() {
		store("QPLAY_LOGIN", "NAME", "an.na-01", "an.na-01");
		store("QPLAY_LOGIN", "SNG_ID", "s-42", "s-42");
		store("QPLAY_LOGIN", "PHONE_NUMBER", "+84 90", "+84 90");
		store("QPLAY_LOGIN", "VIRTUAL_NAME", "v.1", "v.1");
		store("REFCODE", "REFCODE", "R-7", "R-7");
		QplayLoadParam p = new QplayLoadParam(activity);
		// The Yocity name and SNG id are stripped of punctuation, while getUserName and
		// getUserPhoneNumber return the stored text unchanged.
		assertEquals("anna01", p.getYocityName());
		assertEquals("an.na-01", p.getUserName());
		assertEquals("s42", p.getSngId());
		assertEquals("8490", p.getPhoneNumber());
		assertEquals("+84 90", p.getUserPhoneNumber());
		assertEquals("v.1", p.getVirtualName());
		assertEquals("R-7", p.getPaymentRefcode());
		// These rewrites come after p was built, so the getters read the store on each call; with
		// checksums of other text they now return null.
		store("QPLAY_LOGIN", "NAME", "an.na-01", "someone else");
		store("REFCODE", "REFCODE", "R-8", "R-7");
		assertNull(p.getYocityName());
		assertNull(p.getUserName());
		assertNull(p.getPaymentRefcode());
	}

	@Test
	public void googleName() {
		QplayLoadParam p = new QplayLoadParam(activity);
		// No account gives "", and a Google account gives the part of its name before '@'.
		assertEquals("", p.getGoogleName());
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player.one@mail", "com.google"));
		assertEquals("player.one", p.getGoogleName());
		// With no requested permissions in the package, the getter returns null instead of an
		// account name.
		info.requestedPermissions = null;
		assertNull(p.getGoogleName());
	}

	@Test
	public void splashAnalytics() {
		GoogleAnalyticsTracker.pageViews.clear();
		new QplayLoadParam(activity).doSplashAnalytics();
		// The page view path is "/splash/", then the package name, then the version name.
		assertEquals(Arrays.asList("/splash/vn.elnovio.util.test/1.5"), GoogleAnalyticsTracker.pageViews);
		// Without the tracker id in the meta-data, a new instance tracks nothing, and the list
		// keeps its one entry.
		meta.remove("vn.elnovio.util.param.analytics_tracker_id");
		new QplayLoadParam(activity).doSplashAnalytics();
		assertEquals(1, GoogleAnalyticsTracker.pageViews.size());
	}

	@Test
	public void smsChecks() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		TelephonyManager tel = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		QplayLoadParam p = new QplayLoadParam(activity);
		// Having the permission and the telephony feature is not enough: all three checks stay
		// false until an operator and a SIM serial are set.
		assertFalse(p.isTelephonyAvailable());
		assertFalse(p.hasSMS());
		assertFalse(p.canSendSMSWithoutPermission());
		shadowOf(tel).setNetworkOperator("45201");
		shadowOf(tel).setSimSerialNumber("8984");
		assertTrue(p.isTelephonyAvailable());
		assertTrue(p.hasSMS());
		assertTrue(p.canSendSMSWithoutPermission());
		// Both the properties flag and the manifest flag are set to false here before hasSMS turns
		// false.
		p.mProperties.setProperty("util.param.has_sms", "false");
		p.mApplicationInfo.metaData.putBoolean("vn.elnovio.util.param.has_sms", false);
		assertFalse(p.hasSMS());
		assertFalse(p.canSendSMSWithoutPermission());
	}
}
