/*
 * Lets the user place one photo under a frame overlay and bakes the two into a single bitmap; both
 * file paths come from the intent extras. onCreate loads the photo through Resize and the frame
 * through BitmapFactory, and stacks the frame view above the photo view. A post 500 ms later sizes
 * the photo view to match the frame view. On save, the photo is redrawn with its view transform,
 * scaled from screen to frame pixels, and the frame is drawn over it. The result goes to
 * StaticUtils.savetemp and AddDone is started.
 */
package com.quanetec.photoeffects;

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
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordetec.piceffects.AddDone;
import com.ixtelin.utils.LoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;
import com.ixtelin.view.HcImageView;

public class AddFrameAlone extends Activity {

	HcImageView src_image;
	ImageView frame_image;

	Bitmap bm_src_image;
	Bitmap bm_frame;

	private String pathSrcImg, pathFrame;

	FrameLayout.LayoutParams lp;

	FrameLayout layoutAds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.add_frame_full);
		// getExtras() must not be null here, so the launching intent has to carry the "image" and
		// "frame_meme" path extras.
		Bundle bundle = this.getIntent().getExtras();
		pathSrcImg = bundle.getString("image");
		pathFrame = bundle.getString("frame_meme");
		frame_image = (ImageView) findViewById(R.id.frame_image);
		src_image = (HcImageView) findViewById(R.id.imageview);

		Resize resize = new Resize(AddFrameAlone.this);
		resize.execute(pathSrcImg);
		try {
			// get() blocks the UI thread until Resize finishes. If it throws, the exception is
			// dropped and bm_src_image stays null.
			bm_src_image = resize.get();
		} catch (Exception e) {
		}
		src_image.setBitmap(bm_src_image);
		src_image.invalidate();
		bm_frame = BitmapFactory.decodeFile(pathFrame);
		frame_image.setImageBitmap(bm_frame);
		// Puts the frame above the photo in the FrameLayout, so the photo shows only through the
		// frame's transparent areas.
		frame_image.bringToFront();
		src_image.setBitmap(bm_src_image);
		src_image.invalidate();
		Handler hd = new Handler();
		// The 500 ms delay gives frame_image time to be laid out, because before layout its
		// getWidth() and getHeight() return 0.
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
				src_image.setBitmap(bm_src_image);
				src_image.invalidate();
			}
		}, 500);

		layoutAds = (FrameLayout) findViewById(R.id.advertise);
	}

	protected void onDestroy() {
		super.onDestroy();

		// Frees both bitmaps' pixel memory once the screen is gone; nothing loads them again.
		if (bm_frame != null)
			bm_frame.recycle();
		if (bm_src_image != null)
			bm_src_image.recycle();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.action_save_cancel, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final Intent addDone = new Intent(this, AddDone.class);
		switch (item.getItemId()) {
		case R.id.action_save:
			// The output has the frame bitmap's full pixel size, not the on-screen size.
			final Bitmap save = Bitmap.createBitmap(bm_frame.getWidth(),
					bm_frame.getHeight(), Bitmap.Config.ARGB_8888);
			// Maps screen pixels to frame pixels. For example, a frame 1200 px high shown 600 px
			// high gives 2.0, which doubles the photo's on-screen transform.
			float scale = (float) bm_frame.getHeight()
					/ frame_image.getHeight();
			final Paint paint = new Paint();
			final Canvas cv = new Canvas(save);

			Matrix temp_matrix = src_image.getTransform();
			temp_matrix.postScale(scale, scale);
			if (bm_src_image != null)
				cv.drawBitmap(bm_src_image, temp_matrix, paint);
			// The frame is drawn last so it covers the photo.
			cv.drawBitmap(bm_frame, 0, 0, paint);

			StaticUtils.savetemp(save);
			startActivity(addDone);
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

	@Override
	protected void onResume() {
		super.onResume();
		// Ads are loaded again on every resume.
		new LoadAds(this, layoutAds).run();
	}

}
