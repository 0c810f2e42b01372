package vn.elnovio.util.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Reads a store (shared preferences) that an app of the same maker keeps in its data folder, the
 * folder of its package, with the given mode. Each value is kept with its checksum under
 * key + CHECKSUM_SUFFIX: the SHA hash of key + ":::" + value.
 */
public class AsunPreferenceManager {
	public static final String CHECKSUM_SUFFIX = "_checksum";
	private SharedPreferences mPreferences;
	private SHAEncrypter mSHA = new SHAEncrypter();

	/**
	 * A folder (package) that is not installed gives an empty store.
	 */
	public AsunPreferenceManager(Context ctx, String folder, String name, int mode) {
		try {
			mPreferences = ctx.createPackageContext(folder, 0).getSharedPreferences(name, mode);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	/**
	 * defValue when the key is not stored; InvalidChecksumException when the stored checksum does
	 * not match the value.
	 */
	public String getStringValue(String key, String defValue) throws InvalidChecksumException {
		if (mPreferences == null || !mPreferences.contains(key))
			return defValue;
		String value = mPreferences.getString(key, defValue);
		if (!mSHA.generateHash(key + ":::" + value).equals(mPreferences.getString(key + CHECKSUM_SUFFIX, null)))
			throw new InvalidChecksumException(key);
		return value;
	}
}
