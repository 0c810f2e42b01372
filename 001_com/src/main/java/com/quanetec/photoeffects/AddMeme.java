/*
 * Runs the meme screen on top of AddText's fields and helpers. It builds the same movable
 * HcTextView over the image, mirrors the EditText into it and hides the keyboard on touches to the
 * image frame. Unlike the parent, text here starts black at 40 px. Saving bakes the text into the
 * image through the inherited save() and then opens AddDone. addText bakes the current text and
 * reopens this screen with an empty box, so captions are placed one at a time.
 */
package com.quanetec.photoeffects;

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

import com.dordetec.piceffects.AddDone;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.ixtelin.utils.LoadAds;
import com.ixtelin.view.HcTextView;

public class AddMeme extends AddText {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.add_meme);
		this._10dp = dp2pixel(10);
		this.src_image 		= (ImageView) findViewById(R.id.add_text_image);
		this.txt_text 		= (EditText) findViewById(R.id.txt_text);
		this.frame_image 	= (FrameLayout) findViewById(R.id.frame_image);
		this.menu_edit_txt 	= (HorizontalScrollView) findViewById(R.id.menu_edit_txt);
		this.add_font();
		text2add = new HcTextView(this);
		text2add.setEdt_input(txt_text);
		this.frame_image.addView(text2add);
		txt_text.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				try {
					text2add.text = txt_text.getText().toString();
					if (text2add.text.equals("")) {
						frame_image.removeView(text2add);
					} else {
						if (text2add.getParent() == null) {
							// When text comes back after being cleared, a fresh view replaces the
							// detached one. Unlike AddText, the old paint is not copied, so the
							// size resets to 40 and the colour to black.
							text2add = new HcTextView(AddMeme.this);
							text2add.setEdt_input(txt_text);
							text2add.paint.setTextSize(40F);
							color = Color.BLACK;
							text2add.paint.setColor(color);
							text2add.update();
							frame_image.addView(text2add);
						}
						
					}
					text2add.update();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Sets the initial style for the first text view; the colour is also recorded in the
		// inherited color field.
		this.text2add.paint.setTextSize(40F);
		color = Color.BLACK;
		this.text2add.paint.setColor(color);
		this.text2add.paint.setTextSize(this.text2add.paint.getTextSize());
		this.text2add.update();
		new LoadAds(this, this.layoutAds).run();
		frame_image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(txt_text.getWindowToken(),0);
				// Returning false leaves the touch unconsumed, so the frame's normal touch
				// handling still runs.
				return false;
			}
		});
		
		// Analytics
		tracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.id_google_analytics));
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.INFO);
		tracker.set(Fields.SCREEN_NAME, "Meme PicEffects");
		tracker.send(MapBuilder.createAppView().build());
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_save:
			save();
			Intent it = new Intent(this,AddDone.class);
			this.startActivity(it);
			break;
		}
		// Any item, not only save, ends this screen here.
		finish();
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// AddText only inflates into a menu with no visible items, so filling it here first keeps
		// the items from being added twice.
		getMenuInflater().inflate(R.menu.action_save_cancel, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public void addText(View v) {
		save();
		this.finish();
		// The text is already baked in, so the new instance of this screen starts with an empty
		// text box for the next caption.
		Intent it = new Intent(this,AddMeme.class);
		this.startActivity(it);
	}
}
