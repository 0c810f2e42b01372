/*
 * Decodes the working picture once in onCreate and shows it in a CropImageView with rotate, cancel
 * and done buttons. Done passes the cropped bitmap to StaticUtils.savetemp and closes the screen,
 * while cancel closes without saving. Ads are requested on every resume and analytics is sent once
 * on creation.
 */
package com.dordetec.piceffects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.edmodo.cropper.CropImageView;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdView;
import com.ixtelin.utils.AsyncLoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

public class CropImage extends Activity implements AdEventInterface {

	private AmobiAdView adView;
	AdView mAdView;
	private FrameLayout layoutAds;
	
	Bitmap bm_src_image;
	private CropImageView cropImageView;
	private Tracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
 
		Resize at = new Resize(this);
		at.execute("/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg");
		try {
			// get() blocks the UI thread until decoding ends. Unlike the other screens, the
			// picture is loaded only here, not on every resume, and nothing in this class recycles
			// it.
			bm_src_image = at.get();
		} catch (Exception e) {}
 
		// Initialize components of the app
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setImageBitmap(bm_src_image);
 
		// Sets the rotate button
		final Button rotateButton = (Button) findViewById(R.id.btn_crop_rotate);
		
		rotateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap adds a quarter turn.
				cropImageView.rotateImage(90);
			}
		});

		Button cancelButton = (Button) findViewById(R.id.btn_crop_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// Initialize the Done button
		Button doneButton = (Button) findViewById(R.id.btn_crop_done);
   
		// Sets the Done button
		doneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Gets the cropped image from the cropImageView
				Bitmap croppedImageBitmap = cropImageView.getCroppedImage();
				// savetemp runs before finish(), so the crop is handed off before the screen
				// closes.
				StaticUtils.savetemp(croppedImageBitmap);
				finish();
			}
      });
		
		// adview
		layoutAds = (FrameLayout)findViewById(R.id.advertise);
		adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);
		mAdView = (AdView) findViewById(R.id.adView);
		
		// google analytics
		tracker = GoogleAnalytics.getInstance(this).getTracker(
        		this.getString(R.string.id_google_analytics));
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.INFO);
		tracker.set(Fields.SCREEN_NAME, "Crop PicEffects");
		tracker.send(MapBuilder.createAppView().build());
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		(new AsyncLoadAds(CropImage.this, adView, CropImage.this, mAdView, layoutAds)).execute();
	}

	@Override
	public void onAdViewLoaded() {
		
	}


	@Override
	public void onAdViewClose() {
		
	}


	@Override
	public void onLoadAdError(AdEventInterface.ErrorCode errorCode) {
		
	}

	
}
