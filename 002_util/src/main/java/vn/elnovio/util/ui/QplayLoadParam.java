/*
 * Reads game configuration from three places: a bundled asset properties file, the app manifest's
 * meta-data, and checksummed login and partner preference stores. It turns those values into
 * feature flags, launcher and ads settings, download links and the text bodies of payment SMS
 * messages. The constructor loads the asset file and the package info first, and nearly every
 * getter falls back to a fixed default when either is missing. For channel "3", a partner
 * preference manager is created on first use and can override level-1 payment codes. The
 * payment-content builders clean the user name, append optional trace parts and cut the result to
 * 120 characters.
 */
package vn.elnovio.util.ui;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import vn.elnovio.util.remoteconfig.ConfigClient;
import vn.elnovio.util.remoteconfig.ConfigNode;
import vn.elnovio.util.security.AsunPreferenceManager;
import vn.elnovio.util.security.AsunQplayLoginPreferenceManager;
import vn.elnovio.util.security.AsunToPartnerPreferenceManager;
import vn.elnovio.util.security.InvalidChecksumException;
import vn.elnovio.util.security.SecurityManifestManager;

public class QplayLoadParam {
	private String ENC_NUMBER_CODE = "+RKOHmPMJTH1U8MLyZa9Anu5OT7vrdrjR6whqSmbQ8O32xy59vak7ZQYZBkzjCzOkRN5BdQgJ00=";
	private String ENC_NUMBER_PHRASE = "vdrfTpZEQrjfwDA6s2qgr6BKUNZJ3tKcMLzm5lcO6qw=";
	private String ENC_NUMBER_CODE_CHECK_SUM = "UqsKdsxttL2tCtNXWENBKxsDgjmcpQeVqN2TJwGWXvk=";
	/**
	 * Default charge amount, used when the manifest's wap_charging_value is missing, empty or not
	 * a number.
	 */
	private int WAP_CHARGING_VALUE = 15000;
	/**
	 * Default high-score charge amount, used the same way as WAP_CHARGING_VALUE for
	 * wap_charging_highscore_value.
	 */
	private int WAP_CHARGING_HIGHSCORE_VALUE = 5000;
	public static final int SHARE_INTENT_REQUEST_CODE = 2007;

	/**
	 * Channel-id values compared against getChannelID(); "3" is also the channel that enables the
	 * partner-preference overrides below.
	 */
	public static final String IMPLEMENT_ANDROID_MARKET = "1";
	public static final String IMPLEMENT_QPLAY_VN = "2";
	public static final String IMPLEMENT_QSTORE = "3";
	public static final String IMPLEMENT_PARTNER = "5";

	public static final String DOWNLOAD_MARKET_URI = "http://link.gamehub.example/game/0/download/25/Link-tong-hop-game-tren-google-play.html";
	public static final String DOWNLOAD_QPLAY_URI = "http://s.gamehub.example?sid=1";
	public static final String DOWNLOAD_QPLAY_SHARE_URI = "http://s.gamehub.example?sid=3";
	private PackageInfo mPackageInfo;
	protected ApplicationInfo mApplicationInfo;
	/**
	 * Holds the asset file's key/value pairs; it stays empty if the asset cannot be opened, so
	 * lookups then depend on manifest meta-data alone.
	 */
	protected Properties mProperties = new Properties();
	protected Context mCtx;
	private ConfigClient mConfigClient;
	public static ConfigNode mConfigNode;
	public static boolean sblnDenyUpdate = false;

	/**
	 * Created lazily by the first method that needs partner data on channel "3", then reused by
	 * every later call on this instance.
	 */
	private AsunToPartnerPreferenceManager mPreferPartner;

	protected SecurityManifestManager mSecurityManifest;

	/**
	 * Must run to completion before any getter is used: getters read mProperties, mPackageInfo and
	 * mApplicationInfo, and they return defaults when those were not filled here.
	 */
	public QplayLoadParam(Context ctx) {
		try {
			InputStream fileStream = ctx.getAssets().open(
					"paymentInfo.properties");
			if (fileStream != null) {
				mProperties.load(fileStream);
				fileStream.close();
			}
		} catch (IOException e) {
		}
		try {
			// mCtx is assigned before the package lookups, so it is set even when getPackageInfo
			// throws and the package fields stay null.
			mCtx = ctx;
			mPackageInfo = mCtx.getPackageManager().getPackageInfo(mCtx.getPackageName(), 0);
			mApplicationInfo = mCtx.getPackageManager().getApplicationInfo(mCtx.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Built last so that the manager receives this object with its context, properties and
		// package info already in place.
		mSecurityManifest = new SecurityManifestManager(this);

	}

	/**
	 * Returns -1 when package info could not be read; isNoUpdate treats any value of 0 or less as
	 * "no update".
	 */
	public int getVersionCode() {
		if (mPackageInfo == null)
			return -1;
		return mPackageInfo.versionCode;
	}

	public String getVersionName() {
		if (mPackageInfo == null)
			return null;
		return mPackageInfo.versionName;
	}

	/**
	 * Reads the stored login name and strips every character outside A-Z, a-z and 0-9; for example
	 * "an.h_01" becomes "anh01". A failed checksum on the store yields null.
	 */
	public String getYocityName() {
		String strYocityUserName = null;
		AsunQplayLoginPreferenceManager preference = AsunQplayLoginPreferenceManager
				.getAsunPreference(this.mCtx);
		try {
			strYocityUserName = preference.getStringValue(
					AsunQplayLoginPreferenceManager.DATA_FIELD_NAME, null);
		} catch (InvalidChecksumException e) {
			return null;
		}
		if (strYocityUserName != null) {
			strYocityUserName = strYocityUserName.replaceAll("[^A-Za-z0-9]",
					"");
		}
		return strYocityUserName;
	}

	/**
	 * Same lookup and cleaning as getYocityName, applied to the stored SNG id field.
	 */
	public String getSngId() {
		String strSngId = null;
		AsunQplayLoginPreferenceManager preference = AsunQplayLoginPreferenceManager
				.getAsunPreference(this.mCtx);
		try {
			strSngId = preference.getStringValue(
					AsunQplayLoginPreferenceManager.DATA_FIELD_SNG_ID, null);
		} catch (InvalidChecksumException e) {
			return null;
		}
		if (strSngId != null) {
			strSngId = strSngId.replaceAll("[^A-Za-z0-9]", "");
		}
		return strSngId;
	}

	/**
	 * Same cleaning as getYocityName, so "+84 90-123" becomes "8490123"; getUserPhoneNumber
	 * returns the raw stored value instead.
	 */
	public String getPhoneNumber() {
		String strPhoneNumber = null;
		AsunQplayLoginPreferenceManager preference = AsunQplayLoginPreferenceManager
				.getAsunPreference(this.mCtx);
		try {
			strPhoneNumber = preference.getStringValue(
					AsunQplayLoginPreferenceManager.DATA_FIELD_PHONE_NUMBER,
					null);
		} catch (InvalidChecksumException e) {
			return null;
		}
		if (strPhoneNumber != null) {
			strPhoneNumber = strPhoneNumber.replaceAll("[^A-Za-z0-9]", "");
		}
		return strPhoneNumber;
	}

	/**
	 * Falls back to a fixed store name only when package info is missing; otherwise the manifest
	 * value is returned, which is null if the key is absent.
	 */
	public String getQstoreName() {
		if (mPackageInfo == null)
			return "gamehub-store";
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.qstore_user_name");
	}

	public String getPackageName() {
		if (mPackageInfo == null)
			return null;
		return mPackageInfo.packageName;
	}

	/**
	 * An empty string, rather than null, is the fallback when package info is missing.
	 */
	public String getPartnerKey() {
		if (mPackageInfo == null)
			return "";
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.partner_key");
	}

	public String getPartnerName() {
		if (mPackageInfo == null)
			return null;
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.partner_name");
	}

	public String getAnalyticsID() {
		if (mPackageInfo == null)
			return null;
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.analytics_tracker_id");
	}

	/**
	 * Both conditions must hold: the send_score_sms flag (default false) and hasSMS(), which also
	 * requires a network operator.
	 */
	public boolean isSendScoreBySMS() {
		if (mPackageInfo == null)
			return false;
		boolean sms = QplayLoadParamCommon.getBoolean("util.param.send_score_sms", this.mProperties, this.mApplicationInfo, false);
		if (!hasSMS()) {
			return false;
		}
		return sms;
	}

	/**
	 * Unlike isSendScoreBySMS, the manifest flag defaults to true here, so SMS sending depends
	 * only on hasSMS() when the key is absent.
	 */
	public boolean isSendAchievementBySMS() {
		if (mPackageInfo == null)
			return false;
		boolean sms = this.mApplicationInfo.metaData.getBoolean(
				"vn.elnovio.util.param.send_achievement_sms", true);
		if (!hasSMS()) {
			return false;
		}
		return sms;
	}

	/**
	 * The manifest flag defaults to true; the result is still false whenever hasWapCharging()
	 * reports false.
	 */
	public boolean isSendScoreByWapCharging() {
		if (mPackageInfo == null)
			return false;
		boolean wap = this.mApplicationInfo.metaData.getBoolean(
				"vn.elnovio.util.param.send_score_wap_charging", true);
		if (!hasWapCharging()) {
			return false;
		}
		return wap;
	}

	/**
	 * Returns true only when the has_sms flag (default false) is set and isTelephonyAvailable()
	 * finds a network operator; it logs the raw flag value on every call.
	 */
	public boolean hasSMS() {
		if (mCtx == null) {
			return false;
		}
		boolean hasSMS =QplayLoadParamCommon.getBoolean("util.param.has_sms",
				this.mProperties, this.mApplicationInfo, false);
		Log.e("hasSMS", String.valueOf(hasSMS));

		if (hasSMS) {
			if (this.isTelephonyAvailable()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Cờ has_social_payment trong manifest, mặc định là true
	 */
	public boolean hasSocialPayment() {
		if (this.mApplicationInfo == null) {
			return true;
		}
		return this.mApplicationInfo.metaData.getBoolean(
				"vn.elnovio.util.param.has_social_payment", true);
	}

	/**
	 * Treats the device as having telephony when the network operator code is non-empty; a device
	 * with no SIM or no network usually reports "" and gets false.
	 */
	public boolean isTelephonyAvailable() {
		TelephonyManager tel = (TelephonyManager) this.mCtx
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tel == null)
			return false;
		if (tel.getNetworkOperator() != null
				&& !tel.getNetworkOperator().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * Requires the manifest has_sms flag (a missing key reads as false), the telephony system
	 * feature, and a non-null SIM serial number; any missing step gives false.
	 */
	public boolean canSendSMSWithoutPermission() {
		if (mCtx == null) {
			return false;
		} else if (this.mApplicationInfo != null
				&& !this.mApplicationInfo.metaData
						.getBoolean("vn.elnovio.util.param.has_sms")) {
			return false;
		} else {
			boolean hasTelephony = this.mCtx.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_TELEPHONY);
			if (hasTelephony) {
				TelephonyManager mTelephonyMgr = (TelephonyManager) mCtx
						.getSystemService(Context.TELEPHONY_SERVICE);
				String sSimSerial = mTelephonyMgr.getSimSerialNumber();
				if (sSimSerial == null) {
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Controls whether getPaymentContent appends the app's version name; off unless configured.
	 */
	public boolean isTraceVersionName() {
		if (this.mCtx == null) {
			return false;
		}
		boolean value = QplayLoadParamCommon.getBoolean("util.param.trace_version_name", this.mProperties, this.mApplicationInfo, false);
		return value;
	}

	/**
	 * Controls whether getPaymentContent appends the cleaned manufacturer and model names; off
	 * unless configured.
	 */
	public boolean isTraceDeviceModelName() {
		if (this.mCtx == null) {
			return false;
		}
		boolean value = QplayLoadParamCommon.getBoolean("util.param.trace_device_model", this.mProperties, this.mApplicationInfo, false);
		return value;
	}

	/**
	 * Read only from manifest meta-data with a default of false; the asset properties file is not
	 * consulted.
	 */
	public boolean isTraceYocityName() {
		if (this.mCtx == null) {
			return false;
		}
		if (this.mApplicationInfo == null) {
			return false;
		}
		boolean value = this.mApplicationInfo.metaData.getBoolean(
				"vn.elnovio.util.param.trace_yocity_name", false);
		return value;
	}

	/**
	 * Both this and hasCoupon default to true when the key is absent from the asset file and the
	 * manifest.
	 */
	public boolean hasScratch() {
		return QplayLoadParamCommon.getBoolean("util.param.has_scratch", this.mProperties, this.mApplicationInfo, true);
	}
	public boolean hasCoupon(){
		return QplayLoadParamCommon.getBoolean("util.param.has_coupon", this.mProperties, this.mApplicationInfo, true);
	}
	/**
	 * With no application info the answer is true; with application info a missing key reads as
	 * false.
	 */
	public boolean hasWapCharging() {
		if (this.mApplicationInfo == null) {
			return true;
		}
		return this.mApplicationInfo.metaData
				.getBoolean("vn.elnovio.util.param.has_wap_charging");
	}

	public String getSmsLauncherBackground() {
		if (this.mApplicationInfo == null) {
			return null;
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.sms.SmsLauncherTime.Background");
	}

	/**
	 * Channel "1" is the default when the key is absent. Several payment methods switch to
	 * partner-preference values when this returns "3".
	 */
	public String getChannelID() {
		String result = QplayLoadParamCommon.getString("util.param.channel_id", this.mProperties,
				this.mApplicationInfo);
		if (result == null) {
			return "1";
		} else {
			return result;
		}
	}

	/**
	 * The manifest int is converted to text; a missing key reads as 0 and gives "0", matching the
	 * fallback for missing application info.
	 */
	public String getProductID() {
		if (this.mApplicationInfo == null) {
			return "0";
		}
		return new StringBuilder().append(
				this.mApplicationInfo.metaData
						.getInt("vn.elnovio.util.param.product_id")).toString();
	}

	public String getItemProductID() {
		if (this.mApplicationInfo == null) {
			return "0";
		}
		return new StringBuilder().append(
				this.mApplicationInfo.metaData
						.getInt("vn.elnovio.util.param.item_product_id"))
				.toString();
	}

	/**
	 * Update checks are suppressed when application info is missing, when the version code is 0 or
	 * less (for example -1 after a failed package lookup), or when the manifest no_update flag is
	 * set.
	 */
	public boolean isNoUpdate() {
		if (this.mApplicationInfo == null) {
			return true;
		}
		if (this.getVersionCode() <= 0) {
			return true;
		}
		return this.mApplicationInfo.metaData
				.getBoolean("vn.elnovio.util.param.no_update");
	}

	public boolean isShowLogoPartner() {
		boolean isShow = QplayLoadParamCommon.getBoolean("util.param.show_partner_logo", this.mProperties, this.mApplicationInfo, false);

		return isShow;
	}

	/**
	 * Returns "" instead of null when no logo path is configured, so callers can test with
	 * isEmpty.
	 */
	public String getPartnerLogoPath() {
		String result = QplayLoadParamCommon.getString("util.param.partner_logo",
				this.mProperties, this.mApplicationInfo);
		if (result == null) {
			return "";
		} else {
			return result;
		}
	}

	public String getPartnerSplashScreen() {
		String result = QplayLoadParamCommon.getString("util.param.partner_logo_bkground",
				this.mProperties, this.mApplicationInfo);
		if (result == null) {
			return "";
		} else {
			return result;
		}
	}

	/**
	 * A missing manifest key reads as 0 through Bundle.getInt, the same value returned when
	 * application info is missing.
	 */
	public int getPartnerLogoBkgroundColor() {
		if (this.mApplicationInfo == null) {
			return 0;
		} else {
			return this.mApplicationInfo.metaData
					.getInt("vn.elnovio.util.param.show_partner_logo_bkground_color");
		}
	}
	/**
	 * Falls back to the hex string for white when nothing is configured.
	 */
	public String getPartnerLogoBkgroundColorStringType(){
		String result = QplayLoadParamCommon.getString("util.param.partner_logo_bkground", this.mProperties, this.mApplicationInfo);
		if(result == null){
			return "#ffffff";
		}else{
			return result;
		}
	}

	/**
	 * Trả về link download Google Play
	 */
	public String getDownloadMarketURI() {
		// Uses the manifest download link when one is set, otherwise the DOWNLOAD_MARKET_URI
		// constant.
		String strDownloadMarketURI = this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.download_market_uri");

		if (strDownloadMarketURI == null) {
			return DOWNLOAD_MARKET_URI;
		} else {
			return strDownloadMarketURI;
		}
	}

	/**
	 * Trả về link download dùng để share
	 */
	public String getShareMarketURI() {
		return getDownloadMarketURI();
	}

	/**
	 * Trả về nội dung tin nhắn thanh toán điểm cao:
	 * <level1> <widget_id> <username>+<itemProductId>+<score>+
	 */
	public String getPaymentContentHighscore(String strUserName, int intScore) {
		String strReturn = null;
		String strCode = null;

		// This level-1 code comes from partner preferences on channel "3", otherwise from
		// configuration with "QS" as the default.
		strCode = getPaymentContentHighscoreLevel1();

		// A configured value that is blank or only whitespace is also replaced by "QS".
		if (strCode == null || strCode.trim().equals("")) {
			strCode = "QS";
		}

		String strLevel2 = getAdWidgetId();
		{
			strReturn = new StringBuilder().append(strCode).append(" ")
					.append(strLevel2).toString();
			// The user name is cleaned to letters and digits and capped at 30 characters, which
			// keeps room in the 120-character message for the other parts.
			if (strUserName != null) {
				strUserName = strUserName.replaceAll("[^A-Za-z0-9]", "");
				if (strUserName.length() > 30) {
					strUserName = strUserName.substring(0, 30);
				}
			}
			// Example: level 1 "QS", widget id "W1", user "an_b", item product 7 and score 1200
			// give "QS W1 anb+7+1200+".
			strReturn = new StringBuilder().append(strReturn).append(" ")
					.append(strUserName).append("+").append(getItemProductID())
					.append("+").append(intScore).append("+").toString();
			// The installer's user name is added only on channel "3" and only while the message is
			// still under 120 characters.
			if (strReturn.length() < 120 && "3".equals(getChannelID())) {
				if (mPreferPartner == null) {
					mPreferPartner = new AsunToPartnerPreferenceManager(mCtx);
				}
				String strInstallUserName = mPreferPartner.getUserInstall();
				if (strInstallUserName != null
						&& !"".equals(strInstallUserName)) {
					strReturn = new StringBuilder().append(strReturn)
							.append(" ").append(strInstallUserName).toString();
				}
			}

			// The distributor suffix is appended unconditionally, so a long message may lose part
			// of it to the cut below; for distributor 12 it adds " amb:12".
			if (isTraceDistributor()) {
				strReturn = new StringBuilder().append(strReturn)
						.append(getStringTraceDistributor(getDistributor()))
						.toString();
			}

			// Final cap: anything past the 120th character is dropped.
			if (strReturn.length() > 120) {
				strReturn = strReturn.substring(0, 120);
			}
			return strReturn;
		}
	}

	/**
	 * Builds the same high-score message as getPaymentContentHighscore, but with caller-supplied
	 * level-1 and level-2 codes and without the distributor suffix.
	 */
	public String getForcePaymentContentHighscore(String strLevel1,
			String strLevel2, String strUserName, int intScore) {
		String strReturn = null;
		{
			strReturn = new StringBuilder().append(strLevel1).append(" ")
					.append(strLevel2).toString();
			if (strUserName != null) {
				strUserName = strUserName.replaceAll("[^A-Za-z0-9]", "");
				if (strUserName.length() > 30) {
					strUserName = strUserName.substring(0, 30);
				}
			}
			strReturn = new StringBuilder().append(strReturn).append(" ")
					.append(strUserName).append("+").append(getItemProductID())
					.append("+").append(intScore).append("+").toString();
			if (strReturn.length() < 120 && "3".equals(getChannelID())) {
				if (mPreferPartner == null) {
					mPreferPartner = new AsunToPartnerPreferenceManager(mCtx);
				}
				String strInstallUserName = mPreferPartner.getUserInstall();
				if (strInstallUserName != null
						&& !"".equals(strInstallUserName)) {
					strReturn = new StringBuilder().append(strReturn)
							.append(" ").append(strInstallUserName).toString();
				}
			}

			if (strReturn.length() > 120) {
				strReturn = strReturn.substring(0, 120);
			}
			return strReturn;
		}
	}

	/**
	 * Trả về nội dung tin nhắn thanh toán:
	 * <level1> <widget_id> kèm thông tin thiết bị, phiên bản, người cài đặt,
	 * distributor tùy cấu hình; tối đa 120 ký tự
	 */
	public String getPaymentContent() {
		String strReturn = null;
		String strCode = getPaymentContentLevel1();

		// If the configured level-1 code is blank, the message is just "QS" with no widget id or
		// trace parts. Because getPaymentContentLevel1 defaults to "QS", this happens only when
		// the configured value is blank or whitespace.
		if (strCode == null || strCode.trim().equals("")) {
			strCode = "QS";
			return strCode;
		} else {
			String strLevel2 = getAdWidgetId();
			strReturn = new StringBuilder().append(strCode).append(" ")
					.append(strLevel2).toString();

			// Optional trace parts are appended only when the base "code widget" text is under 120
			// characters; the cut at the end still enforces the limit.
			if (strReturn.length() < 120) {
				if (isTraceDeviceModelName()) {
					// Manufacturer and model are cleaned to letters and digits and joined by "-",
					// for example " ACME-X100" for the raw values "ACME" and "X-100".
					String strModel = Build.MANUFACTURER;
					if (strModel != null) {
						strModel = strModel.replaceAll("[^A-Za-z0-9]", "");
					}
					strReturn = new StringBuilder().append(strReturn)
							.append(" ").append(strModel).toString();
					strModel = Build.MODEL;
					if (strModel != null) {
						strModel = strModel.replaceAll("[^A-Za-z0-9]", "");
					}
					strReturn = new StringBuilder().append(strReturn)
							.append("-").append(strModel).toString();
				}
				if (isTraceVersionName()) {
					strReturn = new StringBuilder().append(strReturn)
							.append(" ").append(getVersionName()).toString();
				}
				if ("3".equals(getChannelID())) {
					if (mPreferPartner == null) {
						mPreferPartner = new AsunToPartnerPreferenceManager(
								mCtx);
					}
					String strInstallUserName = mPreferPartner
							.getUserInstall();
					if (strInstallUserName != null
							&& !"".equals(strInstallUserName)) {
						strReturn = new StringBuilder().append(strReturn)
								.append(" ").append(strInstallUserName)
								.toString();
					}
				}

				if (isTraceDistributor()) {
					strReturn = new StringBuilder()
							.append(strReturn)
							.append(getStringTraceDistributor(getDistributor()))
							.toString();
				}

			}

			if (strReturn.length() > 120) {
				strReturn = strReturn.substring(0, 120);
			}
			return strReturn;
		}
	}

	/**
	 * Returns the stored login name unchanged, unlike getYocityName, which strips non-alphanumeric
	 * characters; a failed checksum leaves the result null.
	 */
	public String getUserName() {
		String strYocityUserName = null;

		AsunQplayLoginPreferenceManager preference = AsunQplayLoginPreferenceManager
				.getAsunPreference(this.mCtx);
		try {
			strYocityUserName = preference.getStringValue(
					AsunQplayLoginPreferenceManager.DATA_FIELD_NAME, null);
		} catch (InvalidChecksumException e) {
		}
		return strYocityUserName;
	}

	public String getVHClassLauncher() {
		if (this.mApplicationInfo == null) {
			return "";
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.sms.SmsLauncherTime.ClassLauncher");
	}

	public String getVHPreferenceClass() {
		if (this.mApplicationInfo == null) {
			return "";
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.sms.SmsLauncherTime.Preference");
	}

	public String getVHMsgFirst() {
		if (this.mApplicationInfo == null) {
			return "";
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.sms.SmsLauncherTime.MsgFirst");
	}

	public String getVHMsgSecond() {
		if (this.mApplicationInfo == null) {
			return "";
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.sms.SmsLauncherTime.MsgSecond");
	}

	/**
	 * Defaults to 10 only when application info is missing; a missing manifest key reads as 0.
	 * getVHDaySecond behaves the same way.
	 */
	public int getVHMinuteFirst() {
		if (this.mApplicationInfo == null) {
			return 10;
		}
		return this.mApplicationInfo.metaData
				.getInt("vn.elnovio.util.sms.SmsLauncherTime.CheckMinuteFirst");
	}

	public int getVHDaySecond() {
		if (this.mApplicationInfo == null) {
			return 10;
		}
		return this.mApplicationInfo.metaData
				.getInt("vn.elnovio.util.sms.SmsLauncherTime.CheckDaySecond");
	}

	public String getAdsClassLauncher() {
		if (this.mApplicationInfo == null) {
			return "";
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.AdsLauncher.ClassLauncher");
	}

	public String getAdsLauncherBackground() {
		if (this.mApplicationInfo == null) {
			return null;
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.AdsLauncher.Background");
	}

	public int getLauncherAdsXPosition() {
		if (this.mApplicationInfo == null) {
			return 0;
		}
		return this.mApplicationInfo.metaData
				.getInt("vn.elnovio.util.AdsLauncher.AdsXPosition");
	}

	public int getLauncherAdsYPosition() {
		if (this.mApplicationInfo == null) {
			return 0;
		}
		return this.mApplicationInfo.metaData
				.getInt("vn.elnovio.util.AdsLauncher.AdsYPosition");
	}

	public int getLauncherButtonXPosition() {
		if (this.mApplicationInfo == null) {
			return 0;
		}
		return this.mApplicationInfo.metaData
				.getInt("vn.elnovio.util.AdsLauncher.ButtonXPosition");
	}

	public int getLauncherButtonYPosition() {
		if (this.mApplicationInfo == null) {
			return 0;
		}
		return this.mApplicationInfo.metaData
				.getInt("vn.elnovio.util.AdsLauncher.ButtonYPosition");
	}

	public String getPaymentContentLevel1() {
		String strReturn = getManifestPaymentContentLevel1();
		return strReturn;
	}

	/**
	 * Returns "QS" when the level-1 payment code is absent from both the asset file and the
	 * manifest.
	 */
	public String getManifestPaymentContentLevel1() {
		String result = QplayLoadParamCommon.getString(
				"util.param.payment_content_level1", this.mProperties,
				this.mApplicationInfo);
		if (result == null) {
			return "QS";
		} else {
			return result;
		}
	}

	/**
	 * On channel "3", a non-blank partner-stored code takes priority; otherwise the configured
	 * value is used, defaulting to "QS".
	 */
	public String getPaymentContentHighscoreLevel1() {
		if ("3".equals(getChannelID())) {
			if (mPreferPartner == null) {
				mPreferPartner = new AsunToPartnerPreferenceManager(mCtx);
			}
			String strCode = mPreferPartner.getPaymentContentHighscoreLevel1();
			if (strCode != null && !strCode.trim().equals("")) {
				return strCode;
			}
		}
		String strReturn = getManifestPaymentContentHighscoreLevel1();
		return strReturn;
	}

	public String getManifestPaymentContentHighscoreLevel1() {
		String result = QplayLoadParamCommon.getString(
				"util.param.payment_content_highscore_level1",
				this.mProperties, this.mApplicationInfo);
		if (result == null) {
			return "QS";
		} else {
			return result;
		}
	}

	/**
	 * Same priority as getPaymentContentHighscoreLevel1: a non-blank partner code on channel "3"
	 * wins, then configuration.
	 */
	public String getPaymentContentAchievementLevel1() {
		if ("3".equals(getChannelID())) {
			if (mPreferPartner == null) {
				mPreferPartner = new AsunToPartnerPreferenceManager(mCtx);
			}
			String strCode = mPreferPartner
					.getPaymentContentAchievementLevel1();
			if (strCode != null && !strCode.trim().equals("")) {
				return strCode;
			}
		}
		String strReturn = getManifestPaymentContentAchievementLevel1();
		return strReturn;
	}

	public String getManifestPaymentContentAchievementLevel1() {
		String result = QplayLoadParamCommon.getString(
				"param.payment_content_achievement_level1", this.mProperties,
				this.mApplicationInfo);
		// With no configured value, the code is built from the widget id and distributor; widget
		// "W1" with distributor 12 gives "NC27 W1 amb:12".
		if (result == null) {
			return new StringBuilder().append("NC27 ")
					.append(getAdWidgetId())
					.append(getStringTraceDistributor(getDistributor()))
					.toString();
		} else {
			return result;
		}
	}

	/**
	 * A non-blank partner code on channel "3" is returned as stored. Otherwise the configured code
	 * (default "NAP") gets a channel suffix: "NAP" becomes "NAP3" on channel "1" and "NAP4" on
	 * channel "2". Any other channel, including "3" without a partner code, yields null.
	 */
	public String getPaymentContentQplayLevel1() {
		if ("3".equals(getChannelID())) {
			if (mPreferPartner == null) {
				mPreferPartner = new AsunToPartnerPreferenceManager(mCtx);
			}
			String strCode = mPreferPartner.getPaymentContentQplayLevel1();
			if (strCode != null && !strCode.trim().equals("")) {
				return strCode;
			}
		}
		String strReturn = getManifestPaymentContentQplayLevel1();
		if (strReturn != null) {
			if(getChannelID().equals(IMPLEMENT_ANDROID_MARKET)){
				strReturn = strReturn + "3";
			}else if(getChannelID().equals(IMPLEMENT_QPLAY_VN)){
				strReturn = strReturn + "4";
			}else{
				strReturn = null;
			}
		}
		return strReturn;
	}

	public String getManifestPaymentContentQplayLevel1() {
		String result = QplayLoadParamCommon.getString(
				"util.param.payment_content_coupon_level1", this.mProperties,
				this.mApplicationInfo);
		if (result == null) {
			return "NAP";
		} else {
			return result;
		}
	}

	/**
	 * Returns the literal "default" when no level-2 code is configured.
	 */
	public String getPaymentContentLevel2() {
		String result = QplayLoadParamCommon.getString(
				"util.param.payment_content_level2", this.mProperties,
				this.mApplicationInfo);
		if (result == null) {
			return "default";
		} else {
			return result;
		}
	}

	public String getDataFolder() {
		if (this.mApplicationInfo == null) {
			return "";
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.data_folder");
	}

	/**
	 * The referral code is read from a checksummed, world-readable preference file named in the
	 * manifest's data_folder. The result is null when no folder is configured or the checksum
	 * check fails.
	 */
	public String getPaymentRefcode() {
		String strRefcode = null;
		strRefcode = null;
		String strDataFolder = this.getDataFolder();
		if (strDataFolder != null && !strDataFolder.equals("")) {
			AsunPreferenceManager prefer = new AsunPreferenceManager(mCtx,
					strDataFolder, "REFCODE", Context.MODE_WORLD_READABLE);
			try {
				strRefcode = prefer.getStringValue("REFCODE", null);
			} catch (InvalidChecksumException e) {
			}
		}
		return strRefcode;
	}

	public String getYocityPaymentContentLevel1() {
		if (this.mApplicationInfo == null) {
			return null;
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.yocity_payment_content_level1");
	}

	public String getYocityRefCode() {
		if (this.mApplicationInfo == null) {
			return null;
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.yocity_refcode");
	}

	/**
	 * Reads the amount as text and parses it. A missing or empty value gives 15000, and text such
	 * as "abc" is also caught and gives 15000, while "20000" gives 20000.
	 */
	public int getWapChargingValue() {
		String strValue = this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.wap_charging_value");
		if (strValue == null || strValue.equals("")) {
			return WAP_CHARGING_VALUE;
		} else {
			int intValue;
			try {
				intValue = Integer.parseInt(strValue);
				return intValue;
			} catch (NumberFormatException e) {
				return WAP_CHARGING_VALUE;
			}
		}
	}

	/**
	 * Same parsing and fallbacks as getWapChargingValue, with 5000 as the default.
	 */
	public int getWapChargingHighscoreValue() {
		String strValue = this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.wap_charging_highscore_value");
		if (strValue == null || strValue.equals("")) {
			return WAP_CHARGING_HIGHSCORE_VALUE;
		} else {
			int intValue;
			try {
				intValue = Integer.parseInt(strValue);
				return intValue;
			} catch (NumberFormatException e) {
				return WAP_CHARGING_HIGHSCORE_VALUE;
			}
		}
	}

	public String getUniqueID() {
		if (this.mApplicationInfo == null) {
			return "";
		}
		return this.mApplicationInfo.metaData
				.getString("vn.elnovio.util.param.unique_id");
	}

	public String getDownloadQplayURI() {
		return getManifestDownloadQplayURI();
	}

	/**
	 * The configured download link is used when present; otherwise the built-in DOWNLOAD_QPLAY_URI
	 * constant.
	 */
	public String getManifestDownloadQplayURI() {
		String result = QplayLoadParamCommon.getString(
				"util.param.download_uri", this.mProperties,
				this.mApplicationInfo);
		if (result == null) {
			return DOWNLOAD_QPLAY_URI;
		} else {
			return result;
		}
	}

	/**
	 * Generic manifest lookups. With no application info they return null, 0 or false; for a
	 * missing key, Bundle gives the same values.
	 */
	public String getManifestValue(String key) {
		if (this.mApplicationInfo == null) {
			return null;
		}
		return this.mApplicationInfo.metaData.getString(key);
	}

	public int getManifestIntValue(String key) {
		if (this.mApplicationInfo == null) {
			return 0;
		}
		return this.mApplicationInfo.metaData.getInt(key);
	}

	public boolean getManifestBooleanValue(String key) {
		if (this.mApplicationInfo == null) {
			return false;
		}
		return this.mApplicationInfo.metaData.getBoolean(key);
	}

	/**
	 * Falls back to the DOWNLOAD_QPLAY_SHARE_URI constant when no share link is configured.
	 */
	public String getShareQplayURI() {
		String result = QplayLoadParamCommon.getString("util.param.share_uri",
				this.mProperties, this.mApplicationInfo);
		if (result == null) {
			return DOWNLOAD_QPLAY_SHARE_URI;
		} else {
			return result;
		}
	}

	/**
	 * Thể loại của game
	 */
	public int getQplayAdsCategory() {
		if (this.mApplicationInfo == null) {
			return 0;
		}
		// -1 is a sentinel meaning the primary key is absent; only then is the second key read,
		// and a missing second key reads as 0.
		int id = this.mApplicationInfo.metaData
				.getInt("vn.elnovio.util.param.ads_category", -1);
		if (id < 0) {
			id = this.mApplicationInfo.metaData
					.getInt("vn.amobi.util.param.ads_category");
		}
		return id;
	}

	/**
	 * Tra ve widget id
	 */
	public String getAdWidgetId() {
		if (this.mApplicationInfo == null) {
			return null;
		}
		// The first widget-id key wins, and the second key is consulted only when the first is
		// null; the result is null when both are missing.
		String id = this.mApplicationInfo.metaData
				.getString("vn.sunnet.util.ads.widget_id");
		if (id == null) {
			id = this.mApplicationInfo.metaData
					.getString("vn.amobi.util.ads.widget_id");
		}
		return id;
	}

	public void doSplashAnalytics() {
		String strTrackerID = getAnalyticsID();
		// No tracking happens without a non-empty tracker id.
		if (strTrackerID == null) {
			return;
		}
		if ("".equals(strTrackerID)) {
			return;
		}

		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		int dispatchPeriod = 20; // seconds
		// The tracker is started, sent a single page view such as "/splash/com.example.game/1.2",
		// and stopped straight away; the 20-second dispatch period is passed to start.
		tracker.start(getAnalyticsID(), dispatchPeriod, mCtx);

		String pageName = "/splash/" + getPackageName() + "/" + getVersionName();
		tracker.trackPageView(pageName);
		tracker.stop();
	}

	public String getVirtualName() {
		AsunQplayLoginPreferenceManager preference = AsunQplayLoginPreferenceManager
				.getAsunPreference(this.mCtx);
		try {
			return preference.getStringValue(
					AsunQplayLoginPreferenceManager.DATA_FIELD_VIRTUAL_NAME,
					null);
		} catch (InvalidChecksumException e) {
			return null;
		}
	}

	public String getUserPhoneNumber() {
		AsunQplayLoginPreferenceManager preference = AsunQplayLoginPreferenceManager
				.getAsunPreference(this.mCtx);
		try {
			return preference.getStringValue(
					AsunQplayLoginPreferenceManager.DATA_FIELD_PHONE_NUMBER,
					null);
		} catch (InvalidChecksumException e) {
			return null;
		}
	}

	/**
	 * Returns null unless GET_ACCOUNTS is declared in the manifest; otherwise it returns the first
	 * Google account's name up to the "@", or "" when there are no such accounts.
	 */
	public String getGoogleName() {
		if (isPermissionAvailable(Manifest.permission.GET_ACCOUNTS)) {
			return getEmail(mCtx);
		}
		return null;
	}

	/**
	 * Checks only the permissions the manifest requests, not whether they have been granted at run
	 * time; a failed package lookup gives false.
	 */
	public boolean isPermissionAvailable(String permissionName) {
		PackageManager p = mCtx.getPackageManager();
		try {
			PackageInfo packageInfo = p.getPackageInfo(mCtx.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			String[] requestedPermissions = packageInfo.requestedPermissions;
			if (requestedPermissions != null) {
				for (String permissionInfo : requestedPermissions) {
					if (permissionInfo.equals(permissionName)) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static String getEmail(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account account = getAccount(accountManager);

		if (account == null) {
			return "";
		} else {
			// Keeps only the text before the first "@"; a name without "@" is returned whole.
			return account.name.split("\\@")[0];
		}
	}

	private static Account getAccount(AccountManager accountManager) {
		Account[] accounts = accountManager.getAccountsByType("com.google");
		Account account;
		// Takes the first account the system returns for the Google type, and null when there is
		// none.
		if (accounts.length > 0) {
			account = accounts[0];
		} else {
			account = null;
		}
		return account;
	}

	/**
	 * The distributor id is read through QplayLoadParamCommon. It is used by the " amb:" trace
	 * suffix and by the hot-game download link.
	 */
	public int getDistributor() {
		int result = QplayLoadParamCommon.getInt(
				"util.param.distributor_id", this.mProperties,
				this.mApplicationInfo);
		return result;
	}

	public boolean isTraceDistributor() {
		if (this.mCtx == null) {
			return false;
		}
		boolean value = QplayLoadParamCommon.getBoolean("util.param.trace_distributor", this.mProperties, this.mApplicationInfo, false);
		return value;
	}

	/**
	 * The leading space lets callers append the result directly; distributor 12 gives " amb:12".
	 */
	public static String getStringTraceDistributor(int distributor) {
		return " amb:" + distributor;
	}

	/**
	 * Off unless configured, and always false when there is no context.
	 */
	public boolean amobiDownloadHotGame() {
		if (this.mCtx == null) {
			return false;
		}
		boolean value = QplayLoadParamCommon.getBoolean("util.param.download_hot_game", this.mProperties,
				this.mApplicationInfo, false);
		return value;
	}

	/**
	 * getFreeCoinType returns FREECOIN_OFF by default, and otherwise returns the configured text
	 * unchanged, without checking it against these constants.
	 */
	public static final String FREECOIN_OFF = "off";
	public static final String FREECOIN_AMOBI = "amobi";
	public static final String FREECOIN_TAPJOY = "tapjoy";

	public static final String urlDistributorParam = "<distributor_id>";
	public static final String urlDownloadHotgameDistributor = "http://pub.gamehub.example/link/<distributor_id>";

	/**
	 * If the given link contains the "<distributor_id>" placeholder, every occurrence is replaced
	 * by the id, so distributor 12 turns the placeholder into "12". Otherwise the link is ignored
	 * and the built-in base link with the id appended is returned. A null link throws here.
	 */
	public static String getUrlDownloadHotGameFromDistributor(int distributor,
			String linkDownloadFromAsset) {
		if (linkDownloadFromAsset.contains(urlDistributorParam)) {
			return linkDownloadFromAsset.replace(urlDistributorParam, String.valueOf(distributor));
		} else {
			return "http://pub.gamehub.example/link/" + distributor;
		}
	}

	/**
	 * Gives "off" when there is no context or the configured value is missing or empty; any other
	 * value is passed through as configured.
	 */
	public String getFreeCoinType() {
		if (this.mCtx == null) {
			return FREECOIN_OFF;
		}
		String freeCoinType = QplayLoadParamCommon.getString(
				"util.param.free_coin", this.mProperties, this.mApplicationInfo);
		if (freeCoinType == null || freeCoinType.equals(""))
			return FREECOIN_OFF;
		else
			return freeCoinType;

	}
}
