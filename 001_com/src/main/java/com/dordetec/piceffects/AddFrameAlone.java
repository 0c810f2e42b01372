/*
 * Places a user photo behind a chosen frame and renders the two into one bitmap. onCreate takes
 * both file paths from the intent extras, decodes the photo through Resize and the frame with
 * BitmapFactory, and half a second later sizes the photo view to the frame view. On save, the
 * photo's on-screen transform is scaled into the frame bitmap's pixel space and the frame is drawn
 * over it. The result goes to StaticUtils.savetemp, then AddDone starts and this activity
 * finishes.
 */
package com.dordetec.piceffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.ixtelin.utils.AsyncLoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;
import com.ixtelin.view.HcImageView;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

public class AddFrameAlone extends Activity implements AdEventInterface {

	private String pathFrame;
	private String pathSrcImg;
	Bitmap bm_frame;
	Bitmap bm_src_image;
	HcImageView src_image;
	ImageView frame_image;
	FrameLayout layoutAds;
	private AmobiAdView adView;
	FrameLayout.LayoutParams lp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.add_frame_full);
		Bundle bundle = this.getIntent().getExtras();
		// The caller must supply file paths under the "image" and "frame_meme" extras.
		pathSrcImg = bundle.getString("image");
		pathFrame = bundle.getString("frame_meme");
		
		frame_image = (ImageView) findViewById(R.id.frame_image);
		src_image = (HcImageView) findViewById(R.id.imageview);
		
		Resize resize = new Resize(this);
		resize.execute(pathSrcImg);
		try{
		    // get() waits for Resize to finish. Any failure is swallowed and leaves bm_src_image
		    // null.
		    bm_src_image = resize.get();
		}catch (Exception e) {
			
		}
		
		src_image.setBitmap(bm_src_image);
		src_image.invalidate();
		bm_frame = BitmapFactory.decodeFile(pathFrame);
		frame_image.setImageBitmap(bm_frame);
		// Raising the frame view keeps the frame drawn above the photo inside the shared
		// FrameLayout.
		frame_image.bringToFront();
		src_image.setBitmap(bm_src_image);
		src_image.invalidate();
		
		// Size the photo view to the frame once the frame has been laid out
		Handler hd = new Handler();
		hd.postDelayed(new Runnable() {
			@Override
			public void run() {
				lp = new FrameLayout.LayoutParams(frame_image.getWidth(),
						frame_image.getHeight());
				lp.gravity = Gravity.CENTER;
				src_image.setLayoutParams(lp);
				src_image.setInitialized(false);
				src_image.setBitmap(bm_src_image);
				src_image.invalidate();
			}
		}, 500);
		
		layoutAds = (FrameLayout) findViewById(R.id.advertise);
		adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);
		// These views are handed to a new AsyncLoadAds in onResume, not here.
		mAdView =  (AdView) findViewById(R.id.adView);

	}
	
	AdView mAdView;

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory when the activity ends; the bitmaps cannot be drawn
		// afterwards.
		if(bm_frame != null){
			bm_frame.recycle();
		}
		if(bm_src_image != null){
			bm_src_image.recycle();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_save_cancel, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		Intent addDone = new Intent(this, AddDone.class);
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_cancel:
			 finish();
			 break;
		case R.id.action_save:
			Bitmap save;
			// The output has the frame file's pixel size, not the on-screen size.
			save = Bitmap.createBitmap(bm_frame.getWidth(), bm_frame.getHeight(),
					Bitmap.Config.ARGB_8888);
			// Maps view pixels to frame-bitmap pixels using the height alone. For example, a 1200
			// px tall frame shown in a 600 px view gives scale 2, so the photo's on-screen
			// transform is doubled.
			float scale = (float) bm_frame.getHeight() / frame_image.getHeight();
			Paint paint = new Paint();
			Canvas cv = new Canvas(save);
			Matrix temp_matrix = src_image.getTransform();
			temp_matrix.postScale(scale, scale);
			if (bm_src_image != null)
				cv.drawBitmap(bm_src_image, temp_matrix, paint);
			// Draw the frame over the photo
			cv.drawBitmap(bm_frame, 0, 0, paint);
			
				StaticUtils.savetemp(save);
			// savetemp runs before AddDone starts, and finishing removes this screen from the back
			// stack.
			startActivity(addDone);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new loader is built and run on every resume, including the first one after onCreate.
		AsyncLoadAds loadAds = new AsyncLoadAds(this, adView, this, mAdView, layoutAds);
		loadAds.execute();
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
