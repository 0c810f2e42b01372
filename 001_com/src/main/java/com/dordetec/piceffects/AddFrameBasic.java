/*
 * Lets the user pick a frame from a horizontal list of files in the app's Basic frame folder and
 * position the current photo behind it. readImage fills all_frame before the adapter is built, and
 * a tap passes the chosen path to reload_frame. onResume reloads the photo from the fixed temp
 * file on every resume. Saving combines photo and frame into one bitmap the size of the frame
 * file, hands it to StaticUtils.savetemp and finishes; with no frame chosen it finishes without
 * saving.
 */
package com.dordetec.piceffects;

import android.app.Activity;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.sileria.android.view.HorzListView;
import com.ixtelin.models.AdapterListFrame;
import com.ixtelin.utils.AsyncLoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;
import com.ixtelin.view.HcImageView;

import java.io.File;
import java.util.ArrayList;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

public class AddFrameBasic extends Activity implements AdEventInterface {

	/**
	 * Holds full file paths in listing order. The adapter and the click handler use the same list,
	 * so a row position maps straight to its path.
	 */
	ArrayList<String> all_frame = new ArrayList<String>();
	HorzListView list_frame;
	Bitmap bm_frame;
	Bitmap bm_src_image;
	HcImageView src_image;
	ImageView frame_image;
	FrameLayout full_image;
	FrameLayout.LayoutParams lp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.add_frame);
		full_image = (FrameLayout) findViewById(R.id.full_image);
		frame_image = (ImageView) findViewById(R.id.frame_image);
		src_image = (HcImageView) findViewById(R.id.imageview);
		// Must run before the adapter is created so the list starts with every frame file.
		readImage();
		list_frame = (HorzListView) findViewById(R.id.list_frame);
		AdapterListFrame adapter = new AdapterListFrame(AddFrameBasic.this, 0,
				all_frame);
		list_frame.setAdapter(adapter);
		list_frame.setSmoothScrollbarEnabled(true);
		list_frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap decodes the chosen file again, even when it is the frame already shown.
				reload_frame(all_frame.get(position));
			}
		});
		
		layoutAds = (FrameLayout) findViewById(R.id.advertise);
		adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);
		mAdView =  (AdView) findViewById(R.id.adView);
		
	}
	
	private AmobiAdView adView;
	FrameLayout layoutAds;
	AdView mAdView;
	
	@Override
	protected void onResume() {
		super.onResume();
		
		 AsyncLoadAds loadAds = new AsyncLoadAds(this, adView, this, mAdView, layoutAds);
		 loadAds.execute();
		 // The photo is decoded again on every resume. get() blocks the UI thread, and the bitmap
		 // stays null on failure.
		 Resize resize = new Resize(this);
		 resize.execute("/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg");
		 try{
			    bm_src_image = resize.get();
			}catch (Exception e) {
				e.printStackTrace();
			}
			src_image.setBitmap(bm_src_image);
			src_image.invalidate();
	}

	public void reload_frame(String path_frame) {
		// The previous frame is recycled before the next one is decoded, so only one frame bitmap
		// is held at a time.
		if (bm_frame != null) {
			bm_frame.recycle();
		}
		System.gc();
		// decodeFile returns null for an unreadable file; the view then shows no frame and a later
		// save finishes without saving.
		bm_frame = BitmapFactory.decodeFile(path_frame);
		frame_image.setImageBitmap(bm_frame);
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
				// bm_src_image is null if Resize failed.
				if (bm_src_image != null) {
					src_image.setBitmap(bm_src_image);
				}
				src_image.invalidate();
			}
		}, 500);

	}

	/**
	 * Fills all_frame with full paths. A folder that doesn't exist yet lists no frames.
	 */
	public void readImage() {
		all_frame.clear();
		File folder = new File(
				"/data/data/com.dordetec.piceffects/app_PicEffects/Frame/Basic/");
		// File.list gives no fixed order, so the order of frames in the list depends on the file
		// system.
		String[] fileNames = folder.list();
		if (fileNames == null)
			return;
		for (int i = 0; i < fileNames.length; i++) {
			all_frame
					.add("/data/data/com.dordetec.piceffects/app_PicEffects/Frame/Basic/"
							+ fileNames[i]);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bm_frame != null) {
			bm_frame.recycle();
			// Setting the fields to null after recycling keeps the null checks elsewhere from
			// using a recycled bitmap.
			bm_frame = null;
		}
		if (bm_src_image != null) {
			bm_src_image.recycle();
			bm_src_image = null;
		}
		System.gc();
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
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_cancel:
			finish();
			break;
		case R.id.action_save:
			Bitmap save = null;
			// Without a chosen frame there is no target size, so the activity closes without
			// saving.
			if (bm_frame != null) {
				save = Bitmap.createBitmap(bm_frame.getWidth(),
						bm_frame.getHeight(), Bitmap.Config.ARGB_8888);
			} else {
				finish();
				break;
			}
			// Same height-based mapping as in the single-frame screen: a 900 px frame in a 450 px
			// view gives scale 2.
			float scale = (float) bm_frame.getHeight() / frame_image.getHeight();
			Paint paint = new Paint();
			Canvas cv = new Canvas(save);
			Matrix temp_matrix = src_image.getTransform();
			temp_matrix.postScale(scale, scale);
			if (bm_src_image != null)
				cv.drawBitmap(bm_src_image, temp_matrix, paint);
			// Draw the frame over the photo
			cv.drawBitmap(bm_frame, 0, 0, paint);
			// No result screen is started here; finishing returns to the previous activity, which
			// can pick up the saved picture.
			StaticUtils.savetemp(save);
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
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
