/*
 * Composes two photos into a frame split into two panels. The extras supply the frame path, a
 * split point in frame pixels ("coordinates_type": width#height) and two pick-button points
 * ("coordinates": x1#y1#x2#y2). A height of 0 means the panels sit side by side, split at that
 * width; otherwise they are stacked, split at that height. After layout, ratio converts frame
 * pixels to screen pixels to size the panels and place the buttons. Each button opens an image
 * picker, and onActivityResult loads the chosen photo into panel 1 or 2 according to the request
 * code. On save, each photo is drawn through its own transform into a frame-sized scratch bitmap
 * and placed in its panel, the frame is drawn on top, and AddDone is started.
 */
package com.quanetec.photoeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordetec.piceffects.AddDone;
import com.ixtelin.utils.LoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;
import com.ixtelin.view.HcImageView;

public class AddFrameDouble extends Activity {

	HcImageView src1, src2;
	ImageView frame_image;

	Bitmap bm_src1, bm_src2;
	Bitmap bm_frame;

	private ImageButton btn_pick_1, btn_pick_2;

	/**
	 * Split sizes in frame pixels as parsed, then overwritten with screen pixels inside the
	 * delayed post.
	 */
	int w_frame_src1, h_frame_src1;
	int w_frame_src2, h_frame_src2;

	Intent intent = new Intent();
	Resize resize;

	private String pathSrc1, pathSrc2, pathFrame;
	private LinearLayout src_linear;
	private FrameLayout frame_src1, frame_src2;
	private FrameLayout layoutAds;
	/**
	 * On-screen frame height divided by bitmap frame height. It is set only after the 500 ms post
	 * runs.
	 */
	float ratio;

	/**
	 * Each button is placed 25 dp up and to the left of its given point.
	 */
	int _25dp;

	int btn1_x, btn1_y, btn2_x, btn2_y;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.add_frame_double);
		frame_image = (ImageView) findViewById(R.id.frame_image);

		src1 = (HcImageView) findViewById(R.id.imageview1);
		src2 = (HcImageView) findViewById(R.id.imageview2);
		src_linear = (LinearLayout) findViewById(R.id.src_linear);
		frame_src1 = (FrameLayout) findViewById(R.id.frame_src1);
		frame_src2 = (FrameLayout) findViewById(R.id.frame_src2);

		btn_pick_1 = (ImageButton) findViewById(R.id.btn_pick_1);
		btn_pick_2 = (ImageButton) findViewById(R.id.btn_pick_2);

		_25dp = dp2pixel(25);

		// Get frame
		Bundle bundle = this.getIntent().getExtras();
		pathFrame = bundle.getString("frame");
		// Both strings are split on '#'. coordinates needs at least four numbers and
		// coordinates_type at least two integers, or parsing throws.
		final String[] coordinates = bundle.getString("coordinates").split("#");
		final String[] coordinates_types = bundle.getString("coordinates_type")
				.split("#");
		w_frame_src1 = Integer.parseInt(coordinates_types[0]);
		h_frame_src1 = Integer.parseInt(coordinates_types[1]);
		bm_frame = BitmapFactory.decodeFile(pathFrame);
		frame_image.setImageBitmap(bm_frame);
		Handler hd = new Handler();
		hd.postDelayed(new Runnable() {
			@Override
			public void run() {
				src_linear.setLayoutParams(new FrameLayout.LayoutParams(
						frame_image.getWidth(), frame_image.getHeight(),
						Gravity.CENTER));
				// For example, a frame 1000 px high shown 500 px high gives 0.5, so a split at 600
				// frame px becomes panel 1 at 300 screen px, and panel 2 gets the rest of the
				// width.
				ratio = (float) frame_image.getHeight() / bm_frame.getHeight();
				if (h_frame_src1 == 0) {
					w_frame_src1 = (int) (w_frame_src1 * ratio);
					w_frame_src2 = frame_image.getWidth() - w_frame_src1;
					frame_src1.getLayoutParams().width = w_frame_src1;
					frame_src2.getLayoutParams().width = w_frame_src2;
				} else {
					// In the stacked layout, only the first panel's height is set here.
					src_linear.setOrientation(LinearLayout.VERTICAL);
					h_frame_src1 = (int) (h_frame_src1 * ratio);
					h_frame_src2 = frame_image.getHeight() - h_frame_src1;
					frame_src1.getLayoutParams().height = h_frame_src1;
				}

				// Position for two buttons

				btn1_x = (int) (Float.parseFloat(coordinates[0]) * ratio
						- _25dp);
				btn1_y = (int) (Float.parseFloat(coordinates[1]) * ratio
						- _25dp);
				// w_frame_src1 and h_frame_src1 are subtracted to move the second point into the
				// second panel's coordinates. In the side-by-side case, h_frame_src1 is 0.
				btn2_x = (int) (Float.parseFloat(coordinates[2]) * ratio
						- _25dp - w_frame_src1);
				btn2_y = (int) (Float.parseFloat(coordinates[3]) * ratio
						- _25dp - h_frame_src1);
				// The same points are stored as each photo view's position.
				src1.position.set(btn1_x, btn1_y);
				src2.position.set(btn2_x, btn2_y);
				src1.invalidate();
				src2.invalidate();

				FrameLayout.LayoutParams lp_btn_1 = (FrameLayout.LayoutParams) btn_pick_1
						.getLayoutParams();
				lp_btn_1.setMargins(btn1_x, btn1_y, 0, 0);
				btn_pick_1.setLayoutParams(lp_btn_1);
				btn_pick_1.setVisibility(View.VISIBLE);

				FrameLayout.LayoutParams lp_btn_2 = (FrameLayout.LayoutParams) btn_pick_2
						.getLayoutParams();
				lp_btn_2.setMargins(btn2_x, btn2_y, 0, 0);
				btn_pick_2.setLayoutParams(lp_btn_2);
				btn_pick_2.setVisibility(View.VISIBLE);
			}
		}, 500);

		// Set type pick
		intent.setType("image/*");
		// One picker intent is shared by both buttons; the request code passed with it tells which
		// panel the result belongs to.
		intent.setAction(Intent.ACTION_PICK);
		layoutAds = (FrameLayout) findViewById(R.id.advertise);
	}

	public void btn_pick_1(View v) {
		startActivityForResult(intent, 1);
	}

	public void btn_pick_2(View v) {
		startActivityForResult(intent, 2);
	}

	/**
	 * Recycles every bitmap that has been loaded but does not null the fields.
	 */
	protected void clear() {
		if (bm_frame != null)
			bm_frame.recycle();
		if (bm_src1 != null)
			bm_src1.recycle();
		if (bm_src2 != null)
			bm_src2.recycle();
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
		// Tells AddDone to open the temp file that savetemp writes.
		addDone.putExtra("image",
				"/data/data/com.quanetec.photoeffects/app_PicEffects/temp_file.jpeg");
		switch (item.getItemId()) {
		case R.id.action_save:
			final int w = bm_frame.getWidth();
			final int h = bm_frame.getHeight();
			final Bitmap save = Bitmap.createBitmap(w, h,
					Bitmap.Config.ARGB_8888);
			// A scratch bitmap, so each photo can be drawn through its own transform before it is
			// placed.
			Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas cvTemp = new Canvas(temp);
			// Converts screen pixels to frame pixels; with the layout unchanged, this is the
			// inverse of ratio.
			float scale = (float) h / frame_image.getHeight();
			final Paint paint = new Paint();
			final Canvas cv = new Canvas(save);

			Matrix temp_matrix = src1.getTransform();
			temp_matrix.postScale(scale, scale);
			if (bm_src1 != null)
				cvTemp.drawBitmap(bm_src1, temp_matrix, paint);
			// The first photo stays inside its own panel, as on screen.
			cv.save();
			// Dividing by ratio turns the screen split back into frame pixels. For example, 300 /
			// 0.5 = 600, so only the first panel's area keeps photo 1.
			cv.clipRect(0, 0, h_frame_src1 == 0 ? w_frame_src1 / ratio : w, h_frame_src1 == 0 ? h : h_frame_src1 / ratio);
			cv.drawBitmap(temp, 0, 0, paint);
			cv.restore();

			// Clears photo 1 so the same scratch bitmap can hold photo 2.
			temp.eraseColor(Color.TRANSPARENT);
			temp_matrix = src2.getTransform();
			temp_matrix.postScale(scale, scale);
			if (bm_src2 != null)
				cvTemp.drawBitmap(bm_src2, temp_matrix, null);

			// The second photo's transform is relative to its own panel, so the scratch bitmap is
			// shifted by the first panel's size in frame pixels.
			if (h_frame_src1 == 0) {
				cv.drawBitmap(temp, w_frame_src1 / ratio, 0, paint);
			} else {
				cv.drawBitmap(temp, 0, h_frame_src1 / ratio, paint);
			}
			// The frame is drawn last so it covers both photos.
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
	protected void onDestroy() {
		super.onDestroy();
		clear();

	}

	@Override
	protected void onResume() {
		super.onResume();
		new LoadAds(this, layoutAds).run();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// If the picker returns no data, data.getData() throws and the outer catch prints it,
		// leaving the panel unchanged.
		if (requestCode == 1) {
			try {
				pathSrc1 = StaticUtils.getRealPathFromURI(this, data.getData());
				// The pick button is hidden before loading. If Resize fails, setBitmap receives
				// null.
				btn_pick_1.setVisibility(View.GONE);

				resize = new Resize(AddFrameDouble.this);
				resize.execute(pathSrc1);
				try {
					bm_src1 = resize.get();
				} catch (Exception e) {
				}
				src1.setBitmap(bm_src1);
				src1.invalidate();
				// Keeps the frame above the newly loaded photo.
				frame_image.bringToFront();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 2) {
			try {
				pathSrc2 = StaticUtils.getRealPathFromURI(this, data.getData());
				btn_pick_2.setVisibility(View.GONE);
				resize = new Resize(AddFrameDouble.this);
				resize.execute(pathSrc2);
				try {
					bm_src2 = resize.get();
				} catch (Exception e) {
				}
				src2.setBitmap(bm_src2);
				src2.invalidate();
				frame_image.bringToFront();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public int dp2pixel(int dps) {
		float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. For example, density 1.5 × 25 = 37.5, which
		// becomes 38.
		int pixels = (int) (dps * scale + 0.5f);
		return pixels;
	}

}
