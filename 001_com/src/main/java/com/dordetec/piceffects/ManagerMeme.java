/*
 * Lists meme templates in a grid. One list object backs the adapter and is also handed to
 * AsyncGetMeme together with that adapter, and grid click positions index into the same list.
 * Tapping a cell passes that item's image address, the name "temp_file.jpeg" and an AddMeme intent
 * to AsyncDownImage. Ad views are looked up and loaded on every resume, and one analytics screen
 * view is sent in onCreate.
 */
package com.dordetec.piceffects;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdView;
import com.sileria.android.view.HorzListView;
import com.ixtelin.models.AdapterGridFrame;
import com.ixtelin.models.ModelItemFrameMeme;
import com.ixtelin.utils.AsyncDownImage;
import com.ixtelin.utils.AsyncGetMeme;
import com.ixtelin.utils.AsyncLoadAds;

import java.util.ArrayList;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

public class ManagerMeme extends Activity implements AdEventInterface{
	
	 private AmobiAdView adView;
	 private ActionBar actionBar;
	 public GridView grid;
	 public AdapterGridFrame adapter;
	 /**
	  * Created empty here. It must be the same instance given to both the adapter and
	  * AsyncGetMeme, or clicks would index into a list the grid does not show.
	  */
	 private ArrayList<ModelItemFrameMeme> list = new ArrayList<ModelItemFrameMeme>();
	 private FrameLayout layoutAds;
	 AdView mAdView;
	 private Tracker tracker; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.manager_meme);
		 actionBar = getActionBar();
	     actionBar.setDisplayHomeAsUpEnabled(true);
	     actionBar.setHomeButtonEnabled(true);
	     
	     // google analytics
			tracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.id_google_analytics));
	        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.INFO);
			// Sets the screen name for the app-view hit sent next.
			tracker.set(Fields.SCREEN_NAME, "Meme PicEffects");
			tracker.send(MapBuilder.createAppView().build());
	       
	     grid = (GridView)findViewById(R.id.grid_frame);
	     // The layout's horizontal menu has no role on this screen, so it is hidden with GONE,
	     // which takes up no space.
	     HorzListView menu = (HorzListView)findViewById(R.id.menu_frame);
	     // Set menu invisible
	     menu.setVisibility(View.GONE);
	     adapter = new AdapterGridFrame(ManagerMeme.this, 0, list);
	     // Hàm để get dữ liệu về 
	    new AsyncGetMeme(list, adapter).execute("http://api.example/api/get-meme/v1");
	     // A tap can only come from a shown cell, so position is within the adapter's list, which
	     // is this list.
	     grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// AddMeme is not started here; the intent goes to AsyncDownImage along with
					// the download arguments.
					Intent it = new Intent(ManagerMeme.this, AddMeme.class);
					new AsyncDownImage(ManagerMeme.this, it)
					.execute(list.get(position).getImage(),"temp_file.jpeg");
				}
			});

		grid.setAdapter(adapter);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
	        finish();
	        
	        break;
		default:
			
		}

		return super.onOptionsItemSelected(item);
	}
	 /**
	  * The ad views are looked up again on each resume, right before the load that uses them, so
	  * the fields are null until the first resume.
	  */
	 @Override
	    protected void onResume() {
	    	super.onResume();
	    	layoutAds = (FrameLayout)findViewById(R.id.advertise);
	    	adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);
	    	// Xử lý ad google 3nd
	    	mAdView = (AdView) findViewById(R.id.adView);
	    	new AsyncLoadAds(this, adView, this, mAdView, layoutAds).execute();
	    }
	/**
	 * Empty ad callbacks: ad results do not change this screen.
	 */
	@Override
	public void onAdViewLoaded() {
	}
	@Override
	public void onAdViewClose() {
	}
	@Override
	public void onLoadAdError(ErrorCode statusCode) {
	}
}
