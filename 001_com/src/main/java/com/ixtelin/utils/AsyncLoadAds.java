/*
 * Starts the Amobi banner load on the UI thread once the empty background step has finished, then
 * relays each ad event to the screen's listener after adjusting the banner views itself.
 */
package com.ixtelin.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

/**
 * Loads a screen's banner: the Amobi view first, its events passed on to the screen's listener;
 * when Amobi reports an error the Google AdView takes its place.
 */
public class AsyncLoadAds extends AsyncTask<Void, Void, Void> implements AdEventInterface {
	AmobiAdView adView;
	AdEventInterface listener;
	AdView mAdView;
	FrameLayout layoutAds;

	public AsyncLoadAds(Activity activity, AmobiAdView adView, AdEventInterface listener,
			AdView mAdView, FrameLayout layoutAds) {
		this.adView = adView;
		this.listener = listener;
		this.mAdView = mAdView;
		this.layoutAds = layoutAds;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The listener is set before loadAd, so events fired by this load reach this object.
		adView.setEventListener(this);
		adView.loadAd(AmobiAdView.WidgetSize.SMALL);
	}

	@Override
	public void onAdViewLoaded() {
		// The ad frame is made visible only once a banner has loaded.
		layoutAds.setVisibility(View.VISIBLE);
		listener.onAdViewLoaded();
	}

	@Override
	public void onAdViewClose() {
		listener.onAdViewClose();
	}

	@Override
	public void onLoadAdError(ErrorCode errorCode) {
		// On error the Amobi view is hidden and the Google banner is shown and loaded before the
		// screen hears of the error.
		adView.setVisibility(View.GONE);
		mAdView.setVisibility(View.VISIBLE);
		mAdView.loadAd(new AdRequest.Builder().build());
		listener.onLoadAdError(errorCode);
	}
}
