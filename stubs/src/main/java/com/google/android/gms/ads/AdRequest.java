// Stand-in for the Google Mobile Ads SDK, which can't be had here: the request AdView.loadAd takes.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
