/*
 * Lets the user place multi-line text over the working image and burn it into a full-size copy.
 * onCreate puts an HcTextView on the image frame, and a TextWatcher copies the EditText into it.
 * The size, colour and font buttons change that view's paint. onResume loads the working image and
 * onStop recycles it. save() maps the view's position, rotation and size from screen pixels to
 * image pixels, draws each line onto a copy of the bitmap and hands it to StaticUtils.savetemp;
 * the save menu item runs it before finishing.
 */
package com.quanetec.photoeffects;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.ixtelin.models.AdapterListFont;
import com.ixtelin.utils.ColorPickerDialog;
import com.ixtelin.utils.LoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;
import com.ixtelin.view.HcTextView;

import java.io.IOException;
import java.util.ArrayList;

public class AddText extends Activity {

	ImageView src_image;
	protected FrameLayout layoutAds;
	HorizontalScrollView menu_edit_txt;
	Bitmap bm_src_image;
	FrameLayout frame_image;
	/**
	 * The movable text layer. The text watcher may swap in a new instance, so code must read this
	 * field each time rather than keep its own reference.
	 */
	HcTextView text2add;
	EditText txt_text;
	protected Tracker tracker;
	String    str2add = "Text here";
	/**
	 * Filled by add_font in asset-listing order; a row's position in the font dialog is its index
	 * here.
	 */
	ArrayList<Typeface> items_font = new ArrayList<Typeface>();
	int       color   = Color.WHITE;
	/**
	 * Typeface that save() draws with; textSetFont sets it together with the view's paint.
	 */
	Typeface  font    = Typeface.SANS_SERIF;
	int _10dp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.add_text);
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
					// Clearing the text removes the view. When typing resumes a new view is
					// created, because the removed one has no parent. It keeps the chosen size,
					// colour and font.
					if (text2add.text.equals("")) {
						frame_image.removeView(text2add);
					} else {
						if (text2add.getParent() == null) {
							TextPaint paint = text2add.paint;
							text2add = new HcTextView(AddText.this);
							text2add.paint.set(paint);
							text2add.setEdt_input(txt_text);
							frame_image.addView(text2add);
						}
						
					}
					text2add.update();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		layoutAds = (FrameLayout) this.findViewById(R.id.advertise);
		new LoadAds(this, this.layoutAds).run();
		
		frame_image.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(txt_text.getWindowToken(),0);
				return false;
			}
		});
		
		// Analytics
		tracker = GoogleAnalytics.getInstance(this).getTracker(getString(R.string.id_google_analytics));
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.INFO);
		tracker.set(Fields.SCREEN_NAME, "Add text PicEffects");
		tracker.send(MapBuilder.createAppView().build());
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// get() blocks the UI thread until the image is loaded. On failure the exception is
		// dropped and the field keeps the null left by onStop, so no image is shown.
		Resize re = new Resize(this);
		re.execute("/data/data/com.quanetec.photoeffects/app_PicEffects/temp_file.jpeg");
		try {
			this.bm_src_image = re.get();
		} catch (Exception exception) {
		}
		this.src_image.setImageBitmap(this.bm_src_image);
	}
	
	public void textSizePlus(View v) {
		// Steps are 10 px in view pixels, and save() later multiplies the size by the
		// view-to-image ratio. So 40 becomes 50 here, and 100 on an image shown at half scale.
		this.text2add.paint.setTextSize(this.text2add.paint.getTextSize() + 10f);
		this.text2add.update();
	}
	
	public void textSizeSubtract(View v) {
		this.text2add.paint.setTextSize(this.text2add.paint.getTextSize() - 10f);
		this.text2add.update();
	}
	
	public void textColor(View v) {
		// The picker always opens on white, not the current colour. Only the view's paint is
		// changed, which is where save() reads the colour.
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this,Color.WHITE, new ColorPickerDialog.OnColorSelectedListener() {
			public void onColorSelected(int color) {
				text2add.paint.setColor(color);
				text2add.update();
			}
		});
		colorPickerDialog.show();
	}
	
	public void textSetFont(View v) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.list_font_dialog);
		dialog.setTitle("Chọn Font");
		ListView list = (ListView) dialog.findViewById(R.id.list_font);
		AdapterListFont adapter = new AdapterListFont(this,0, items_font);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// pos indexes items_font directly, which holds because the adapter is built on
				// that same list.
				font = items_font.get(pos);
				text2add.paint.setTypeface(font);
				text2add.update();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	public void btn_text_edit(View v){
		if (this.menu_edit_txt.getVisibility() == View.VISIBLE) {
			this.menu_edit_txt.setVisibility(View.GONE);
		} else {
			this.menu_edit_txt.setVisibility(View.VISIBLE);
			// bringToFront lifts the menu above its siblings so they do not cover it.
			this.menu_edit_txt.bringToFront();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
			// Inflates only into an empty menu, so a subclass that has already inflated the same
			// items does not get them twice.
			if (!menu.hasVisibleItems()) {
				inflater.inflate(R.menu.action_save_cancel, menu);
			}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_cancel:
			finish();
			break;
		case R.id.action_save:
			save();
			finish();
			break;
		default:
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The bitmap only lives between onResume and onStop, and save() relies on it being loaded.
	 * Not released on pause: a paused screen may still be shown.
	 */
	protected void onStop() {
		super.onStop();
		if (this.bm_src_image != null) {
			this.bm_src_image.recycle();
			this.bm_src_image = null;
		}
	}
	
	public void add_font(){
		String[] list = null;
		AssetManager asm = getAssets();
		try {
			list = asm.list("font");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Each font asset is loaded and given the bold style.
		for (int i = 0; i < list.length; i++) {
			items_font.add(Typeface.create(Typeface.createFromAsset(asm,
					"font/" + list[i]), Typeface.BOLD));
		}
	}
	
	protected float getDegreesFromRadians(float pRadians) {
		// For example, π/2 radians gives 90 degrees; Canvas.rotate takes degrees.
		return (float) (pRadians * 180 / Math.PI);
	}
	public int dp2pixel(int dp){
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.0, so 5 pixels rather than the truncated 4.
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
		
	}
	protected void save() {
		// prop is image pixels per view pixel. The height ratio is tried first; if the image
		// scaled by it would be wider than the view, width is the limiting side and its ratio is
		// used instead. E.g. a 2000x1000 bitmap in a 1000x1000 view: the height ratio 1.0 would
		// give width 2000, over 1000, so prop becomes 2.0.
		float prop = (float) bm_src_image.getHeight()/src_image.getHeight();
		if(bm_src_image.getWidth()/prop > src_image.getWidth()){
			prop = (float) bm_src_image.getWidth()/src_image.getWidth();
		}
		Log.e("bm_src_image.getHeight",""+bm_src_image.getHeight());
		Log.e("bm_src_image.getWidth",""+bm_src_image.getWidth());
		Log.e("src_image.getHeight",""+src_image.getHeight());
		Log.e("src_image.getWidth",""+src_image.getWidth());
		Log.e("scale",""+prop);
		Paint paint = new TextPaint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true); // be smooth
		paint.setColor(text2add.paint.getColor());
		// Only colour and size come from the view's paint, with the size scaled to image pixels;
		// the typeface comes from the font field.
		paint.setTextSize(text2add.paint.getTextSize()*prop);
		paint.setTypeface(font);
		Bitmap seed = Bitmap.createBitmap(bm_src_image.getWidth(), bm_src_image.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(seed);
		cv.drawBitmap(bm_src_image, 0, 0, null);
		// The view's margins act as the offset of the text centre from the image centre, in view
		// pixels. x is the block's left edge and y its bottom, in image pixels. With prop 2,
		// canvas width 2000, margin 0 and block width 100: x = (0 - 50) * 2 + 1000 = 900.
		float x = (text2add.lp.leftMargin - text2add.rect.width()*0.5f)*prop + cv.getWidth()*0.5f;
		float y = (text2add.lp.topMargin + text2add.rect.height()*0.5f)*prop + cv.getHeight()*0.5f;
		cv.save(); 
		// The rotation pivot is the block's centre: cx = 100 * 2 * 0.5 + 900 = 1000 in the example
		// above. save and restore keep the rotation to this text only.
		float cx = text2add.rect.width()*prop*0.5f + x;
		float cy = y - text2add.rect.height()*prop*0.5f;
		cv.rotate(getDegreesFromRadians(text2add.angle), cx, cy);
		String[] lines = txt_text.getText().toString().split("\n");
		float textHeight = y;
		Rect bounds = new Rect();
		// Draw lines bottom-up, moving the baseline up by each line's height
		for(int i = lines.length - 1; i >=0; i--){
			cv.drawText(lines[i], x, textHeight, paint);
			paint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
			// Each step moves up by the line's glyph bounds plus the text2add._5dp gap scaled to
			// image pixels, so an empty line adds only the gap.
			textHeight -= bounds.height() + text2add._5dp*prop;
		}
		cv.restore();
		// The composed bitmap goes to StaticUtils.savetemp; bm_src_image itself is not drawn on.
		StaticUtils.savetemp(seed);
	}
}
