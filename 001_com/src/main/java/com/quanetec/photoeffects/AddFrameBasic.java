/*
 * Lets the user pick one frame from the files in a fixed app-data folder and lay it over the temp
 * photo. readImage fills all_frame, which is shared by the list adapter and the click listener, so
 * it has to run before the adapter is built. Tapping a list item passes that path to reload_frame,
 * which swaps bm_frame and resizes the photo view after layout. onResume reloads the photo from
 * temp_file.jpeg each time. Saving composites photo and frame at frame resolution, stores the
 * result with savetemp and finishes.
 */
package com.quanetec.photoeffects;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sileria.android.view.HorzListView;
import com.ixtelin.models.AdapterListFrame;
import com.ixtelin.utils.LoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;
import com.ixtelin.view.HcImageView;

import java.io.File;
import java.util.ArrayList;

public class AddFrameBasic extends Activity {

	HcImageView src_image;
	ImageView frame_image;

	Bitmap bm_src_image;
	Bitmap bm_frame;

	// USED FOR ALL FRAME IN DIRECTORY
	ArrayList<String> all_frame = new ArrayList<String>();
	HorzListView list_frame;
	FrameLayout full_image;

	FrameLayout.LayoutParams lp;

	FrameLayout layoutAds;
	private boolean isOffline = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		setContentView(R.layout.add_frame);
		full_image = (FrameLayout) findViewById(R.id.full_image);
		frame_image = (ImageView) findViewById(R.id.frame_image);
		src_image = (HcImageView) findViewById(R.id.imageview);
		readImage();
		list_frame = (HorzListView) findViewById(R.id.list_frame);
		AdapterListFrame adapter = new AdapterListFrame(this, 0, all_frame);
		list_frame.setAdapter(adapter);
		list_frame.setSmoothScrollbarEnabled(true);
		list_frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				reload_frame(all_frame.get(position));

			}
		});

		layoutAds = (FrameLayout) findViewById(R.id.advertise);
	}

	/**
	 * The temp picture is reloaded on every resume.
	 */
	protected void onResume() {
		super.onResume();
		new LoadAds(this, layoutAds).run();
		Resize resize = new Resize(AddFrameBasic.this);
		// The source is always the fixed temp file. If get() throws, the trace is printed and
		// bm_src_image keeps its earlier value, which is null on the first resume.
		resize.execute("/data/data/com.quanetec.photoeffects/app_PicEffects/temp_file.jpeg");
		try {
			bm_src_image = resize.get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		src_image.setBitmap(bm_src_image);
		src_image.invalidate();

	}

	public void reload_frame(String path_frame) {

		// The old frame's pixels are freed before the new file is decoded, so only one frame
		// bitmap is held at a time.
		if (bm_frame != null) {
			bm_frame.recycle();
		}
		System.gc();
		bm_frame = BitmapFactory.decodeFile(path_frame);
		frame_image.setImageBitmap(bm_frame);
		frame_image.bringToFront();
		src_image.setBitmap(bm_src_image);
		src_image.invalidate();
		Handler hd = new Handler();
		// Waits 500 ms so frame_image has been measured with the new frame before its size is
		// copied to the photo view.
		hd.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Set layout image
				lp = new FrameLayout.LayoutParams(frame_image.getWidth(),
						frame_image.getHeight());
				lp.gravity = Gravity.CENTER;
				src_image.setLayoutParams(lp);
				// load image and ready
				src_image.setInitialized(false);
				// The picture is null if Resize failed.
				if (bm_src_image != null) {
					src_image.setBitmap(bm_src_image);
				}
				src_image.invalidate();
			}
		}, 500);
	}

	public void readImage() {
		all_frame.clear();
		File folder = new File(
				"/data/data/com.quanetec.photoeffects/app_PicEffects/Frame/Basic/");
		String[] fileNames = folder.list();
		// list() returns null when the folder is missing or unreadable. all_frame is then left
		// empty and the list shows nothing.
		if (fileNames == null)
			return;

		// File.list() gives no set order, so the frames appear in whatever order the file system
		// returns them.
		for (int i = 0; i < fileNames.length; i++) {
			all_frame
					.add("/data/data/com.quanetec.photoeffects/app_PicEffects/Frame/Basic/"
							+ fileNames[i]);
		}

	}

	protected void onDestroy() {
		super.onDestroy();
		if (bm_frame != null) {
			bm_frame.recycle();
			// The fields are set to null after recycling so later null checks skip the freed
			// bitmaps.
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

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_save_cancel, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_save:

			Bitmap save = null;
			// If no frame has been picked yet, the screen closes without saving anything.
			if (bm_frame != null) {
				save = Bitmap.createBitmap(bm_frame.getWidth(),
						bm_frame.getHeight(), Bitmap.Config.ARGB_8888);
			} else {
				finish();
				break;
			}
			// Converts on-screen pixels to frame pixels. For example, a frame 900 px high shown
			// 450 px high gives 2.0.
			float scale = (float) bm_frame.getHeight()
					/ frame_image.getHeight();
			final Paint paint = new Paint();
			final Canvas cv = new Canvas(save);

			Matrix temp_matrix = src_image.getTransform();
			temp_matrix.postScale(scale, scale);
			if (bm_src_image != null)
				cv.drawBitmap(bm_src_image, temp_matrix, paint);
			// The frame is drawn after the photo so it sits on top.
			cv.drawBitmap(bm_frame, 0, 0, paint);

			StaticUtils.savetemp(save);

			// Only finishes, returning to the previous screen; no next activity is started here.
			finish();
			break;

		case R.id.action_cancel:
			finish();
			break;
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
