// Stand-in for the Google Analytics v3 SDK, which can't be had here: hands out trackers that log
// their hits.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private Logger logger = new Logger();

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	public Logger getLogger() {
		return logger;
	}
}
