/*
 * Shows the fragments of TabsFrameApdater in a swipeable ViewPager, with three tab images above it
 * marking the selected page. A page-change listener repaints those images whenever the page
 * changes. onCreate also records one analytics screen view. onResume starts a new ad load every
 * time the screen comes back, using ad views looked up once in onCreate.
 */
package com.dordetec.piceffects;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.ixtelin.models.TabsFrameApdater;
import com.ixtelin.utils.AsyncLoadAds;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

/**
 * FragmentActivity is needed because the pager adapter is given the support fragment manager.
 */
public class ManagerFrame extends FragmentActivity implements AdEventInterface{
	private Tracker tracker;
	private ViewPager viewPager;
    private TabsFrameApdater mAdapter;
    private ActionBar actionBar;
     private AmobiAdView adView;
     private FrameLayout layoutAds;
     AdView mAdView;
     private ImageView tab_1;
     private ImageView tab_2;
     private ImageView tab_3;
     private ImageView status;
     
	@Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_full);
        
        viewPager  = (ViewPager) findViewById(R.id.pager);
        // Needs a theme with an action bar; otherwise getActionBar returns null and the two calls
        // below throw.
        actionBar = getActionBar();
        mAdapter = new TabsFrameApdater(getSupportFragmentManager());
 
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        viewPager.setAdapter(mAdapter);
        tab_1 =(ImageView) findViewById(R.id.tab_1);
        tab_2 =(ImageView) findViewById(R.id.tab_2);
        tab_3 =(ImageView) findViewById(R.id.tab_3);
        
        // Đổi ảnh tab theo trang đang chọn
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// All three images are set on every change, so no earlier highlight is left
				// behind. For example, page 1 gives tab_2 tab_on and tabs 1 and 3 tab_off.
				// Positions above 2 leave the images unchanged.
				switch(position){
				case 0:
					// Picasso decodes the drawable off the main thread and sets it on the view
					// when ready.
					Picasso.with(ManagerFrame.this).load(R.drawable.tab_on).into(tab_1);
					Picasso.with(ManagerFrame.this).load(R.drawable.tab_off).into(tab_2);
					Picasso.with(ManagerFrame.this).load(R.drawable.tab_off).into(tab_3);
					break;
				case 1:
					Picasso.with(ManagerFrame.this).load(R.drawable.tab_off).into(tab_1);
					Picasso.with(ManagerFrame.this).load(R.drawable.tab_on).into(tab_2);
					Picasso.with(ManagerFrame.this).load(R.drawable.tab_off).into(tab_3);
					break;
				case 2:
					Picasso.with(ManagerFrame.this).load(R.drawable.tab_off).into(tab_1);
					Picasso.with(ManagerFrame.this).load(R.drawable.tab_off).into(tab_2);
					Picasso.with(ManagerFrame.this).load(R.drawable.tab_on).into(tab_3);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
        // Xử lý ad 2in
     	layoutAds = (FrameLayout)findViewById(R.id.advertise);
     	// These views are only looked up here; the load itself happens in onResume.
     	adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);
     	// Xử lý ad google 3nd
     	mAdView = (AdView) findViewById(R.id.adView);
     	// google analytics
     	tracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.id_google_analytics));
        // Sets the shared analytics logger's level for the whole app, not just this screen.
        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.INFO);
		// Sets the screen name carried by the app-view hit below, so it must come before
		// send.
		tracker.set(Fields.SCREEN_NAME, "FrameFull On-Off PicEffects");
		tracker.send(MapBuilder.createAppView().build());
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
	        // The action-bar up button simply closes this screen.
	        finish();
	        
	        break;
		default:
			
		}

		return super.onOptionsItemSelected(item);
	}
    /**
     * Starts a new AsyncLoadAds on each resume, so returning to this screen requests ads again.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	// Xử lý ad 2in
    	new AsyncLoadAds(this, adView, this, mAdView, layoutAds).execute();
    }
	/**
	 * The ad callbacks are empty, so ad results never change this screen.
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
