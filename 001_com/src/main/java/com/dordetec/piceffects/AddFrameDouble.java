/*
 * Lays two user-picked photos into a two-panel frame image and saves the result. The frame path
 * and two '#'-separated coordinate strings come from the starting intent's extras. After a delay,
 * the displayed frame's size splits the screen into two panels, side by side or stacked, and
 * places a pick button in each. Picked photos are loaded into the two HcImageViews through
 * onActivityResult. Saving redraws each photo with its on-screen transform scaled back to
 * frame-bitmap pixels, lays the frame on top, stores a temp file and opens AddDone.
 */
package com.dordetec.piceffects;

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
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.ixtelin.utils.AsyncLoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;
import com.ixtelin.view.HcImageView;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;
import vn.amobi.util.ads.AmobiAdView.WidgetSize;

public class AddFrameDouble extends Activity implements AdEventInterface {
	Resize resize;
	private LinearLayout src_linear;
	private FrameLayout frame_src1, frame_src2;
	AdView mAdView;
	private ImageButton btn_pick_1, btn_pick_2;
	ImageView frame_image;
	HcImageView src1, src2;
	Intent intent = new Intent();
	private String pathFrame;
	private String pathSrc1;
	private String pathSrc2;
	int btn1_x, btn1_y;
	int btn2_x, btn2_y;
	/**
	 * Panel sizes, first read in frame-bitmap pixels, then scaled in place to view pixels;
	 * h_frame_src1 of 0 selects the side-by-side layout.
	 */
	int w_frame_src1, h_frame_src1, w_frame_src2, h_frame_src2;
	Bitmap bm_frame, bm_src1, bm_src2;
	int _25dp;
	/**
	 * Displayed frame height divided by frame bitmap height; filled in by the delayed runnable.
	 */
	float ratio;
	private AmobiAdView adView;
	private FrameLayout layoutAds;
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
		Bundle bundle = getIntent().getExtras();
		pathFrame = bundle.getString("frame");
		// coordinates must hold at least four numbers, x1#y1#x2#y2 in frame-bitmap pixels;
		// coordinates_type gives the first panel's width and height.
		final String []coordinates = bundle.getString("coordinates").split("#");
		final String []coordinates_types = bundle.getString("coordinates_type").split("#");

		w_frame_src1 = Integer.parseInt(coordinates_types[0]);
		h_frame_src1 = Integer.parseInt(coordinates_types[1]);
		bm_frame = BitmapFactory.decodeFile(pathFrame);
		frame_image.setImageBitmap(bm_frame);

		Handler hd = new Handler();
		// Runs after 500 ms, when frame_image is expected to be laid out; before layout getWidth
		// and getHeight return 0 and every size below would be 0.
		hd.postDelayed(new Runnable() {
			@Override
			public void run() {
				src_linear.setLayoutParams(new LayoutParams(frame_image.getWidth(), frame_image.getHeight(), Gravity.CENTER));
				// Example: a 1000 px tall bitmap shown 500 px tall gives 0.5.
				ratio = (float) frame_image.getHeight() / bm_frame.getHeight();
				if (h_frame_src1 == 0) {
					// Example: a 400 px first panel becomes 200 view px; with a 600 px wide view
					// the second panel gets 400.
					w_frame_src1 = (int) (w_frame_src1*ratio);
					w_frame_src2 = frame_image.getWidth() - w_frame_src1;
					frame_src1.getLayoutParams().width = w_frame_src1;
					frame_src2.getLayoutParams().width = w_frame_src2;
				}
				else {
					src_linear.setOrientation(LinearLayout.VERTICAL);
					h_frame_src1 = (int) (h_frame_src1 * ratio);
					h_frame_src2 = frame_image.getHeight() - h_frame_src1;
					frame_src1.getLayoutParams().height = h_frame_src1;
				}
				// Coordinates are scaled and moved up and left by 25 dp; the second pair is made
				// relative to the second panel. Example: x2 500, ratio 0.5, 25 dp as 50 px, first
				// panel 200 wide: 250 - 50 - 200 = 0.
				btn1_x = (int)(Float.parseFloat(coordinates[0]) * ratio - _25dp);
				btn1_y = (int)(Float.parseFloat(coordinates[1]) * ratio - _25dp);
				btn2_x = (int)(Float.parseFloat(coordinates[2]) * ratio - _25dp - w_frame_src1);
				btn2_y = (int)(Float.parseFloat(coordinates[3]) * ratio - _25dp - h_frame_src1);

				src1.position.set(btn1_x, btn1_y);
				src2.position.set(btn2_x, btn2_y);
				src1.invalidate();
				src2.invalidate();

				LayoutParams lp_btn_1 = (LayoutParams) btn_pick_1.getLayoutParams();
				lp_btn_1.setMargins(btn1_x, btn1_y, 0, 0);
				btn_pick_1.setLayoutParams(lp_btn_1);
				btn_pick_1.setVisibility(View.VISIBLE);
				LayoutParams lp_btn_2 = (LayoutParams) btn_pick_2.getLayoutParams();
				lp_btn_2.setMargins(btn2_x, btn2_y, 0, 0);
				btn_pick_2.setLayoutParams(lp_btn_2);
				btn_pick_2.setVisibility(View.VISIBLE);
			}
		}, 500);

		// One pick intent serves both slots; the request code 1 or 2 tells onActivityResult which
		// slot to fill.
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);

		layoutAds = (FrameLayout) findViewById(R.id.advertise);
		adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);
		mAdView = (AdView) findViewById(R.id.adView);

		new AsyncLoadAds(this, adView, this, mAdView, layoutAds).execute();
	}
	public void btn_pick_1(View v){
		startActivityForResult(intent, 1);
	}
	public void btn_pick_2(View v){
		startActivityForResult(intent, 2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_save_cancel, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent addDone = new Intent (AddFrameDouble.this, AddDone.class);
		addDone.putExtra("image", "/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg");

		switch (item.getItemId()){


		case R.id.action_save:
			// Output keeps the frame bitmap's own size; scale is the inverse of ratio, e.g. 1000 /
			// 500 = 2.
			int w = bm_frame.getWidth();
			int h = bm_frame.getHeight();
			Bitmap save = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas cvTemp = new Canvas(temp);
			float scale = (float) h / frame_image.getHeight();
			Paint paint = new Paint();
			Canvas cv = new Canvas(save);
			// The view's on-screen matrix, post-scaled, maps the photo into frame-bitmap pixels.
			Matrix temp_matrix = src1.getTransform();
			temp_matrix.postScale(scale, scale);
			// A slot whose photo is not picked, or could not be read, stays empty.
			if (bm_src1 != null)
				cvTemp.drawBitmap(bm_src1, temp_matrix, paint);
			// The first photo stays inside its own panel, as on screen.
			cv.save();
			// Side by side, the clip is w_frame_src1 / ratio wide and full height, e.g. 200 / 0.5
			// = 400; stacked, it is full width and h_frame_src1 / ratio tall.
			cv.clipRect(0, 0, h_frame_src1 == 0 ? w_frame_src1 / ratio : w, h_frame_src1 == 0 ? h : h_frame_src1 / ratio);
			cv.drawBitmap(temp, 0, 0, paint);
			cv.restore();
			// Empties the shared layer so the second photo is not drawn over the first one's
			// pixels.
			temp.eraseColor(Color.TRANSPARENT);
			temp_matrix = src2.getTransform();
			temp_matrix.postScale(scale, scale);
			if (bm_src2 != null)
				cvTemp.drawBitmap(bm_src2, temp_matrix, null);
			// The second view's transform is relative to its own panel, so its layer is shifted by
			// the first panel's extent.
			if (h_frame_src1 == 0)
				cv.drawBitmap(temp, w_frame_src1 / ratio, 0, paint);
			else
				cv.drawBitmap(temp, 0, h_frame_src1 / ratio, paint);
			// Drawn last so the frame covers the photos' edges.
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
		}


		return super.onOptionsItemSelected(item);
	}

	/**
	 * Recycled bitmaps can't be drawn again.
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
	protected void onDestroy() {
		super.onDestroy();
		// Recycled bitmaps can't be drawn again, so this waits until the views are gone.
		clear();
	}


	/**
	 * Reload ad when resume activity
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (adView != null) {
			adView.setEventListener(this);
			adView.loadAd(WidgetSize.SMALL);
		}
	}
	@Override
	public void onAdViewLoaded() {
		
	}
	@Override
	public void onLoadAdError(ErrorCode errorCode) {
		
	}
	@Override
	public void onAdViewClose() {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A pick with no result data throws on data.getData(); the outer catch leaves the slot and
		// its button unchanged.
		if (requestCode == 1) {
			try {
				pathSrc1 = StaticUtils.getRealPathFromURI(this, data.getData());
				btn_pick_1.setVisibility(View.GONE);
				resize = new Resize(this);
				resize.execute(pathSrc1);
				try {
					// If get() fails, bm_src1 keeps its previous value, null before any pick.
					bm_src1 = resize.get();
				} catch (Exception e) {
				}
				src1.setBitmap(bm_src1);
				src1.invalidate();
				// Keeps the frame above the photo views.
				frame_image.bringToFront();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (requestCode == 2) {
			try {
				pathSrc2 = StaticUtils.getRealPathFromURI(this, data.getData());
				btn_pick_2.setVisibility(View.GONE);
				resize = new Resize(this);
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

	/**
	 * Rounds to the nearest pixel: 25 dp at density 2 gives 50.5, cut to 50.
	 */
	public int dp2pixel(int dps) {
		float scale = getResources().getDisplayMetrics().density;
		int pixels = (int) (dps*scale + 0.5f);
		return pixels;
	}
}
