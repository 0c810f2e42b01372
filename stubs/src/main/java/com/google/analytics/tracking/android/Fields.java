// Stand-in for the Google Analytics v3 SDK, which can't be had here: the hit field names used.
package com.google.analytics.tracking.android;

public class Fields {
	public static final String SCREEN_NAME = "&cd";
}
