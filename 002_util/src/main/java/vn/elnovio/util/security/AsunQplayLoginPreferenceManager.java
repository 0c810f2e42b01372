package vn.elnovio.util.security;

import android.content.Context;

/**
 * The Qplay login data (name, SNG id, phone number, virtual name) kept in the app's own data
 * folder.
 */
public class AsunQplayLoginPreferenceManager extends AsunPreferenceManager {
	public static final String PREFERENCE_NAME = "QPLAY_LOGIN";
	public static final String DATA_FIELD_NAME = "NAME";
	public static final String DATA_FIELD_SNG_ID = "SNG_ID";
	public static final String DATA_FIELD_PHONE_NUMBER = "PHONE_NUMBER";
	public static final String DATA_FIELD_VIRTUAL_NAME = "VIRTUAL_NAME";

	public AsunQplayLoginPreferenceManager(Context ctx) {
		super(ctx, ctx.getPackageName(), PREFERENCE_NAME, Context.MODE_WORLD_READABLE);
	}

	public static AsunQplayLoginPreferenceManager getAsunPreference(Context ctx) {
		return new AsunQplayLoginPreferenceManager(ctx);
	}
}
