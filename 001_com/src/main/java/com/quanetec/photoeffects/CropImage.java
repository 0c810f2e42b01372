/*
 * Lets the user crop and turn the working image, then store the crop. The image is loaded once in
 * onCreate, blocking until decoded, and shown in a CropImageView. Done passes that view's cropped
 * bitmap to StaticUtils.savetemp and closes, cancel closes without saving, and rotate turns the
 * image a quarter turn per press.
 */
package com.quanetec.photoeffects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.edmodo.cropper.CropImageView;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.ixtelin.utils.LoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;

public class CropImage extends Activity {
	private CropImageView cropImageView;
	private FrameLayout layoutAds;
	private Tracker tracker;
	Bitmap bm_src_image;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		Resize re = new Resize(this);
		re.execute("/data/data/com.quanetec.photoeffects/app_PicEffects/temp_file.jpeg");
		try {
			// Unlike the other screens, the image is not reloaded on resume; if loading fails, the
			// view is given null.
			bm_src_image = re.get();
		} catch (Exception exception) {
		}
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setImageBitmap(bm_src_image);
		Button btn_crop_cancel = (Button) findViewById(R.id.btn_crop_cancel);
		btn_crop_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_crop_rotate = (Button) findViewById(R.id.btn_crop_rotate);
		btn_crop_rotate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press turns the image by another 90 degrees.
				cropImageView.rotateImage(90);
			}
		});
		Button btn_crop_done = (Button) findViewById(R.id.btn_crop_done);
		btn_crop_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StaticUtils.savetemp(cropImageView.getCroppedImage());
				finish();
			}
		});
		layoutAds = (FrameLayout) this.findViewById(R.id.advertise);
		
		// Analytics
		tracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.id_google_analytics));
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.INFO);
		tracker.set(Fields.SCREEN_NAME, "Crop PicEffects");
		tracker.send(MapBuilder.createAppView().build());
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ads are requested on every resume, using the frame found in onCreate.
		new LoadAds(this, this.layoutAds).run();
	}
}
