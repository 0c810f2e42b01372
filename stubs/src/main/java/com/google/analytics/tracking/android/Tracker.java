// Stand-in for the Google Analytics v3 SDK, which can't be had here: a tracker that logs each hit
// it is sent (tag "GAV3") instead of sending it.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

	private String trackingId;
	private Map<String, String> fields = new HashMap<String, String>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		Log.i("GAV3", trackingId + " " + hit);
	}
}
