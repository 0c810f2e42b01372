/*
 * Shows the frame whose file path arrives in the "frame_meme" extra and lets the user pick a photo
 * through a chooser. When a pick succeeds, the photo's file path and the same frame path are
 * forwarded together to the activity declared for action "android.intent.action.AddFrameFromFull".
 * Ads load once, in onCreate.
 */
package com.dordetec.piceffects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.ixtelin.utils.AsyncLoadAds;
import com.ixtelin.utils.StaticUtils;

import java.io.File;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

public class PickImage extends Activity implements AdEventInterface {
	Intent it;
	 private AmobiAdView adView;
	 private FrameLayout layoutAds;
	 AdView mAdView;
	 /**
	  * Kept so onActivityResult can forward the same frame along with the picked photo.
	  */
	 private String pathFrame;
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick_image);
		Bundle bundle = getIntent().getExtras();
		pathFrame = bundle.getString("frame_meme");
		ImageView image = (ImageView)findViewById(R.id.frame_image);
		Uri uri = Uri.fromFile(new File(pathFrame));
		// skipMemoryCache makes Picasso bypass its memory cache, so a frame rewritten at the same
		// path is read fresh.
		Picasso.with(PickImage.this).load(uri).skipMemoryCache().into(image);
		// Xử lý ad 2in
		layoutAds = (FrameLayout)findViewById(R.id.advertise);
		adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);
		// Xử lý ad google 3nd
		mAdView = (AdView) findViewById(R.id.adView);
		new AsyncLoadAds(this, adView, this, mAdView, layoutAds).execute();
		
		// The field initializer for intent runs when the activity is constructed, before onCreate,
		// so intent is already set here even though it is declared below.
		intent.setType("image/*");
	    intent.setAction(Intent.ACTION_PICK);

	}
	Intent intent = new Intent();
	
	 public void btn_pick_image(View v){
		 // Request code 1 is the only one onActivityResult acts on.
		 startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
	 }
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // A cancelled pick, or any other request code, is ignored.
	    if(resultCode == RESULT_OK ){
	    	if(requestCode == 1 ){
    		try {
            Uri selectedImage = data.getData();

            // Resolved by action string. If no activity declares it, startActivity throws, and the
            // catch below leaves this screen as it is.
            it = new Intent("android.intent.action.AddFrameFromFull");
         // them chuoi
          it.putExtra("image",StaticUtils.getRealPathFromURI(this, selectedImage));
          it.putExtra("frame_meme", pathFrame);
            startActivity(it);
    		} catch (Exception e) {
    			// a picked item with no file path leaves this screen as it is
    			e.printStackTrace();
    		}
    	}
    }
	}
	 
	 @Override
	 protected void onPause() {
		super.onPause();
	}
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
