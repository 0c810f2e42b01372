/*
 * Meme-text screen built on AddText: an HcTextView overlay on the image shows what is typed in the
 * EditText. Emptying the text removes the overlay, and typing again adds a fresh one in black at
 * size 40. The save item calls the inherited save() and opens AddDone, while every menu item
 * closes the screen. addText saves and starts a new AddMeme.
 */
package com.dordetec.piceffects;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdView;
import com.ixtelin.utils.AsyncLoadAds;
import com.ixtelin.view.HcTextView;

import vn.amobi.util.ads.AmobiAdView;

public class AddMeme extends AddText {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// This layout replaces whatever the superclass set, and the inherited fields are bound to
		// its views here.
		setContentView(R.layout.add_meme);
		_10dp = dp2pixel(10);
		src_image = (ImageView) findViewById(R.id.add_text_image);
		txt_text = (EditText) findViewById(R.id.txt_text);
		frame_image = (FrameLayout) findViewById(R.id.frame_image);
		menu_edit_txt = (HorizontalScrollView) findViewById(R.id.menu_edit_txt);
		add_font();
		text2add = new HcTextView(this);
		text2add.setEdt_input(txt_text);
		frame_image.addView(text2add);

		txt_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				try {
					text2add.text = txt_text.getText().toString();
					// Once removed, the view has no parent, so the next non-empty text builds a
					// new view with default style, dropping any earlier styling.
					if (text2add.text.equals(""))
						frame_image.removeView(text2add);
					else
						if (text2add.getParent() == null) {
							text2add = new HcTextView(AddMeme.this);
							text2add.setEdt_input(txt_text);
							text2add.paint.setTextSize(40);
							color = Color.BLACK;
							text2add.paint.setColor(color);
							text2add.update();
							frame_image.addView(text2add);
						}
					text2add.update();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		text2add.paint.setTextSize(40);
		color = Color.BLACK;
		text2add.paint.setColor(color);
		text2add.paint.setTextSize(text2add.paint.getTextSize());
		text2add.update();
		
		adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);
		mAdView = (AdView) findViewById(R.id.adView);
		new AsyncLoadAds(this, adView, this, mAdView, layoutAds).execute();

		// Touching the image hides the keyboard; returning false leaves the touch unconsumed.
		frame_image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txt_text.getWindowToken(), 0);
				return false;
			}
		});
		
		//Google Analytics Setting
		tracker = GoogleAnalytics.getInstance (AddMeme.this).getTracker(this.getString(R.string.id_google_analytics));
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.INFO);
		// Sets the screen name for the app-view hit sent next.
		tracker.set(Fields.SCREEN_NAME, "Meme PicEffects");
		tracker.send(MapBuilder.createAppView().build());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only save runs save() and opens AddDone; cancel, home and any other item just reach
		// finish() below.
		switch (item.getItemId()){
		case R.id.action_save:
			save();
			Intent it = new Intent(AddMeme.this, AddDone.class);
			startActivity(it);
			break;
		}
		finish();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_save_cancel, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Saves, closes this screen and opens a new one for another text.
	 */
	public void addText(View v){
		save();
		finish();
		Intent it = new Intent(AddMeme.this, AddMeme.class);
		startActivity(it);		
	}
}
