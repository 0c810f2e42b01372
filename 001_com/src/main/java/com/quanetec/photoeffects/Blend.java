/*
 * Previews one pixel effect at a time on the working image and saves the chosen result. Picking an
 * effect reloads the image from the temp file, so effects never stack. A ProcessBlend task then
 * runs the effect off the UI thread and swaps the result into bm_src_image and the ImageView.
 * Saving copies that bitmap into a new ARGB_8888 bitmap for StaticUtils.savetemp. The async and pd
 * fields are shared with onStop, so a running task can be cancelled and its progress dialog
 * closed.
 */
package com.quanetec.photoeffects;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.sileria.android.view.HorzListView;
import com.ixtelin.blend.Brightness;
import com.ixtelin.blend.Depth;
import com.ixtelin.blend.Engrave;
import com.ixtelin.blend.Gamma;
import com.ixtelin.blend.GaussianBlur;
import com.ixtelin.blend.GrayScale;
import com.ixtelin.blend.HcEffect;
import com.ixtelin.blend.MeanRemoval;
import com.ixtelin.blend.Origin;
import com.ixtelin.blend.Shading;
import com.ixtelin.blend.Tint;
import com.ixtelin.models.AdapterListBlend;
import com.ixtelin.utils.LoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;

import java.util.ArrayList;

public class Blend extends Activity {
	ImageView blend_image;
	HorzListView list_effect;
	ProcessBlend async;
	ArrayList<HcEffect> items = new ArrayList<HcEffect>();
	Bitmap bm_src_image = null;
	ProgressDialog pd;
	private FrameLayout layoutAds;
	private Tracker tracker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.blend);
		blend_image = (ImageView) findViewById(R.id.blend_image);
		list_effect = (HorzListView) findViewById(R.id.list_blend);
		// List order is the order shown and the index used by the click handler.
		items.add(new Origin(this));
		items.add(new Brightness(this));
		items.add(new Depth(this));
		items.add(new Engrave(this));
		items.add(new GrayScale(this));
		items.add(new Gamma(this));
		items.add(new GaussianBlur(this));
		items.add(new MeanRemoval(this));
		items.add(new Shading(this));
		items.add(new Tint(this));
		AdapterListBlend adapter = new AdapterListBlend(this,0, items);
		list_effect.setAdapter(adapter);
		list_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				if (bm_src_image != null) {
					// The view is cleared before the bitmap is recycled, so it never draws a
					// recycled bitmap.
					blend_image.setImageBitmap(null);
					bm_src_image.recycle();
					bm_src_image = null;
				}
				Resize re = new Resize(Blend.this);
				re.execute("/data/data/com.quanetec.photoeffects/app_PicEffects/temp_file.jpeg");
				try {
					// Blocks until the fresh copy is decoded. On failure bm_src_image stays null
					// and is passed to the effect as is.
					bm_src_image = re.get();
				} catch (Exception exception) {
				}
				// Each click starts a new task, and async keeps only the latest; that is the one
				// onStop cancels.
				async = new ProcessBlend();
				async.execute(items.get(pos));
			}
		});
		layoutAds = (FrameLayout) this.findViewById(R.id.advertise);
		
		// Analytics
		tracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.id_google_analytics));
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.INFO);
		tracker.set(Fields.SCREEN_NAME, "Blend PicEffects");
		tracker.send(MapBuilder.createAppView().build());
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The catch covers async and pd still being null when no effect has been chosen. A
		// cancelled task does not reach onPostExecute.
		try {
			async.cancel(true);
			pd.dismiss();
		} catch (Exception e) {
		}
		
		// onResume reloads the bitmap, replacing this recycled one. An effect still running reads
		// it, so it is left to the garbage collector then.
		if (bm_src_image != null && (async == null || async.getStatus() == AsyncTask.Status.FINISHED))
			bm_src_image.recycle();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_save_cancel, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_save:
			// The copy has the bitmap's size. Any item, save or not, then finishes the screen.
			Bitmap save = Bitmap.createBitmap(bm_src_image.getWidth(), bm_src_image.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(save);
			cv.drawBitmap(bm_src_image, 0, 0, null);
			StaticUtils.savetemp(save);
			
		}
		finish();
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		new LoadAds(this, this.layoutAds).run();
		Resize re = new Resize(this);
		re.execute("/data/data/com.quanetec.photoeffects/app_PicEffects/temp_file.jpeg");
		try {
			bm_src_image = re.get();
		} catch (Exception exception) {
		}
		blend_image.setImageBitmap(bm_src_image);
	}

	class ProcessBlend extends AsyncTask<HcEffect, Void, Void> {

		/**
		 * Carries the effect output from doInBackground to onPostExecute, since the task's result
		 * type is Void.
		 */
		Bitmap result;

		@Override
		protected void onPreExecute() {
			// pd is stored in the outer field so onStop can close it too.
			pd = ProgressDialog.show(Blend.this, "Notification",
					"Loading...");
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(HcEffect... params) {
			// The effect's result replaces bm_src_image in onPostExecute, on the UI thread, unless
			// the task is cancelled.
			result = params[0].process(bm_src_image);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			bm_src_image = this.result;
			blend_image.setImageBitmap(bm_src_image);
			pd.dismiss();
		}
	}
}
