/*
 * Shows the working picture and applies one effect at a time, chosen from a horizontal list of
 * HcEffect instances. Each tap recycles the current bitmap and decodes the temp JPEG again, so
 * each effect starts from the unedited picture. It then runs the effect in a ProcessBlend
 * AsyncTask, which puts the output into bm_src_image on the UI thread. Saving copies that bitmap
 * and passes it to StaticUtils.savetemp. onResume reloads the picture, and onStop cancels the task
 * and recycles the bitmap if no task is still running.
 */
package com.dordetec.piceffects;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdView;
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
import com.ixtelin.utils.AsyncLoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;

import java.util.ArrayList;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

public class Blend extends Activity implements AdEventInterface {

	private AmobiAdView adView;
	AdView mAdView;
	private FrameLayout layoutAds;
	
	ProcessBlend asyncBlend;
	Bitmap bm_src_image = null;
	ImageView blend_image;
	/**
	 * Origin is row 0. The order of the add calls below sets the row order, and a row position
	 * indexes this list.
	 */
	ArrayList<HcEffect> items = new ArrayList<HcEffect>();
	HorzListView list_effect;
	/**
	 * Set in ProcessBlend.onPreExecute, so it is null until the first effect runs.
	 */
	ProgressDialog pd;
	
	private Tracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.blend);
		
		blend_image = (ImageView) findViewById(R.id.blend_image);
		list_effect = (HorzListView) findViewById(R.id.list_blend);
		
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
		
		
		AdapterListBlend adapter = new AdapterListBlend(this, 0, items);
		list_effect.setAdapter(adapter);
		
		list_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if (bm_src_image!= null){
					// The ImageView is cleared first so it never tries to draw a recycled bitmap.
					blend_image.setImageBitmap(null);
					bm_src_image.recycle();
					bm_src_image = null;
				}
				
				// reload the untouched picture so effects don't stack
				Resize at = new Resize(Blend.this);
				at.execute("/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg");
				try {
					// get() blocks the UI thread until decoding ends.
					bm_src_image = at.get();
				} catch (Exception e) {}
				
				// An AsyncTask can run only once, so each tap creates a new one. The field keeps
				// only the latest task, for onStop to cancel.
				asyncBlend = new ProcessBlend();
				asyncBlend.execute(items.get(position));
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
		tracker.set(Fields.SCREEN_NAME, "Blend PicEffects");
		tracker.send(MapBuilder.createAppView().build());
	}


	@Override
	protected void onStop() {
		super.onStop();
		
		try {
			// Both asyncBlend and pd stay null until an effect is tapped, and the catch absorbs
			// that case. After cancel, AsyncTask skips onPostExecute, so the task's output is
			// never shown.
			asyncBlend.cancel(true);
			pd.dismiss();
		} catch (Exception e) {}
		
		// Not nulled. onResume always loads a new bitmap over this reference. An effect still
		// running reads it, so it is left to the garbage collector then.
		if (bm_src_image != null && (asyncBlend == null || asyncBlend.getStatus() == AsyncTask.Status.FINISHED)){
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
		switch (item.getItemId()) {
		
		// This case falls through to default. Every item, home included, ends in finish(), and
		// only save writes first.
		case R.id.action_save:
			Bitmap save = Bitmap.createBitmap(bm_src_image.getWidth(),
															bm_src_image.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(save);
			cv.drawBitmap(bm_src_image, 0, 0, null);
			
			StaticUtils.savetemp(save);
		default:
			break;
		}
		finish();
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
		// adview
		new AsyncLoadAds(Blend.this, adView, Blend.this, mAdView, layoutAds).execute();
		
		// Loads a new copy because onStop recycled the old one.
		Resize at = new Resize(Blend.this);
		at.execute("/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg");
		try {
			bm_src_image = at.get();
		} catch (Exception e) {}
		blend_image.setImageBitmap(bm_src_image);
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
	
	class ProcessBlend extends AsyncTask<HcEffect, Void, Void>{
		
		/**
		 * doInBackground returns Void, so the output is kept here for onPostExecute to read on the
		 * UI thread.
		 */
		Bitmap result;
		
		@Override
		protected void onPreExecute() {
			// The dialog is kept in the activity's pd field so that both onPostExecute and onStop
			// can dismiss it.
			pd = ProgressDialog.show(Blend.this, "Notification", "Loading...");
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(HcEffect... params) {
			// The effect's return value replaces the working bitmap once it is shown.
			result = params[0].process(bm_src_image);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// From here the activity refers only to the effect's output. The bitmap that was
			// passed in is not recycled here.
			bm_src_image = this.result;
			blend_image.setImageBitmap(bm_src_image);
			pd.dismiss();
		}
		
	}
}
