/*
 * Reads configuration values by key from an optional Properties object first and from the
 * application's manifest meta-data second. Each public getter falls back to meta-data only when
 * the properties are null or lack the key; a present but malformed property value is not retried
 * in meta-data.
 */
package vn.elnovio.util.ui;

import android.content.pm.ApplicationInfo;

import java.util.Properties;

public class QplayLoadParamCommon {

	public static boolean containsKey(String key, Properties mProperties,
			ApplicationInfo mApplicationInfo) {

		if (mProperties != null && mProperties.containsKey(key)) {
			return true;
		}
		if (mApplicationInfo != null && mApplicationInfo.metaData != null
				&& mApplicationInfo.metaData.containsKey(key)) {
			return true;
		}
		return false;
	}

	public static String getString(String key, Properties mProperties,
			ApplicationInfo mApplicationInfo) {

		if (mProperties == null)
			return getManifestValue(key, mApplicationInfo);
		String result = mProperties.getProperty(key);
		if (result == null) {
			result = getManifestValue(key, mApplicationInfo);
		}
		return result;
	}

	public static int getInt(String key, Properties mProperties,
			ApplicationInfo mApplicationInfo) {

		// A property value that fails to parse, such as "abc", leaves this at 0 instead of falling
		// back.
		int result = 0;
		if (mProperties == null)
			return getManifestIntValue(key, mApplicationInfo);
		String value = mProperties.getProperty(key);
		if (value != null) {
			try {
				result = Integer.parseInt(mProperties.getProperty(key));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			result = getManifestIntValue(key, mApplicationInfo);
		}
		return result;
	}

	public static boolean getBoolean(String key, Properties mProperties,
			ApplicationInfo mApplicationInfo, boolean defaultData) {
		if (mProperties == null)
			return getManifestBooleanValue(key, mApplicationInfo, defaultData);
		boolean result = false;
		String value = mProperties.getProperty(key);
		if (value != null) {
			// parseBoolean gives true only for "true" in any case, so a property of "yes" reads as
			// false, not as defaultData.
			result = Boolean.parseBoolean(mProperties.getProperty(key));
		} else {
			result = getManifestBooleanValue(key, mApplicationInfo, defaultData);
		}
		return result;
	}

	private static String getManifestValue(String key,
			ApplicationInfo mApplicationInfo) {
		if (mApplicationInfo != null && mApplicationInfo.metaData != null) {
			// Bundle.getString returns null when the key is absent or holds a non-string value.
			return mApplicationInfo.metaData.getString(key);
		}
		return null;
	}

	private static int getManifestIntValue(String key,
			ApplicationInfo mApplicationInfo) {
		if (mApplicationInfo != null && mApplicationInfo.metaData != null) {
			return mApplicationInfo.metaData.getInt(key);
		}
		// With no meta-data the result is -1, while meta-data lacking the key gives Bundle's 0, so
		// callers see two different defaults.
		return -1;
	}

	private static boolean getManifestBooleanValue(String key,
			ApplicationInfo mApplicationInfo, boolean defaultData) {
		if (mApplicationInfo != null && mApplicationInfo.metaData != null) {
			return mApplicationInfo.metaData.getBoolean(key, defaultData);
		}
		return defaultData;
	}
}
