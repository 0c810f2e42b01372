/*
 * Stand-in for the old Google Analytics SDK for Android (GoogleAnalyticsTracker), which can't be
 * had here. Only the members vn.elnovio.util calls: it sends nothing, it logs each page view and
 * keeps it in pageViews.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	public static final List<String> pageViews = new ArrayList<String>();
	private static GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();
	private String mAccountId;

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	public void start(String accountId, int dispatchPeriod, Context context) {
		mAccountId = accountId;
	}

	public void trackPageView(String pageUrl) {
		Log.i("GoogleAnalyticsTracker", mAccountId + " page view " + pageUrl);
		pageViews.add(pageUrl);
	}

	public void stop() {
		mAccountId = null;
	}
}
