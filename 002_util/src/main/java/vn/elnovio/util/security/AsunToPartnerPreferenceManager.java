package vn.elnovio.util.security;

import android.content.Context;

/**
 * What the partner (channel "3") hands to the app, kept in the app's own data folder: its payment
 * codes and the name of the user who installed the app. Each getter gives null when the value is
 * unset or its checksum does not match.
 */
public class AsunToPartnerPreferenceManager extends AsunPreferenceManager {
	public static final String PREFERENCE_NAME = "TO_PARTNER";
	public static final String DATA_FIELD_HIGHSCORE_LEVEL1 = "PAYMENT_CONTENT_HIGHSCORE_LEVEL1";
	public static final String DATA_FIELD_ACHIEVEMENT_LEVEL1 = "PAYMENT_CONTENT_ACHIEVEMENT_LEVEL1";
	public static final String DATA_FIELD_QPLAY_LEVEL1 = "PAYMENT_CONTENT_QPLAY_LEVEL1";
	public static final String DATA_FIELD_USER_INSTALL = "USER_INSTALL";

	public AsunToPartnerPreferenceManager(Context ctx) {
		super(ctx, ctx.getPackageName(), PREFERENCE_NAME, Context.MODE_WORLD_READABLE);
	}

	private String getValue(String key) {
		try {
			return getStringValue(key, null);
		} catch (InvalidChecksumException e) {
			return null;
		}
	}

	public String getPaymentContentHighscoreLevel1() {
		return getValue(DATA_FIELD_HIGHSCORE_LEVEL1);
	}

	public String getPaymentContentAchievementLevel1() {
		return getValue(DATA_FIELD_ACHIEVEMENT_LEVEL1);
	}

	public String getPaymentContentQplayLevel1() {
		return getValue(DATA_FIELD_QPLAY_LEVEL1);
	}

	public String getUserInstall() {
		return getValue(DATA_FIELD_USER_INSTALL);
	}
}
