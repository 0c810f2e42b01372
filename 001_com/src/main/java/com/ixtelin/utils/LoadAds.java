package com.ixtelin.utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

/**
 * Puts an Amobi banner into the given frame and loads it; when Amobi reports an error a Google
 * AdView takes its place.
 */
public class LoadAds implements Runnable, AdEventInterface {
	Activity activity;
	FrameLayout layoutAds;
	AmobiAdView adView;

	public LoadAds(Activity activity, FrameLayout layoutAds) {
		this.activity = activity;
		this.layoutAds = layoutAds;
	}

	@Override
	public void run() {
		layoutAds.removeAllViews();
		adView = new AmobiAdView(activity);
		layoutAds.addView(adView);
		adView.setEventListener(this);
		adView.loadAd(AmobiAdView.WidgetSize.SMALL);
	}

	@Override
	public void onAdViewLoaded() {
	}

	@Override
	public void onAdViewClose() {
	}

	@Override
	public void onLoadAdError(ErrorCode errorCode) {
		layoutAds.removeView(adView);
		AdView mAdView = new AdView(activity);
		layoutAds.addView(mAdView);
		mAdView.loadAd(new AdRequest.Builder().build());
	}
}
