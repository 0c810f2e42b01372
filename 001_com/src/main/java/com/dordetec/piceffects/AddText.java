/*
 * Lets the user lay a movable text overlay over the working picture and then draws that text into
 * a full-size copy of it. The EditText feeds an HcTextView overlay inside frame_image, and the
 * size, colour and font buttons change the overlay's TextPaint and call update() to redraw it.
 * onResume decodes the temp JPEG into bm_src_image and onStop recycles it, so save() has a bitmap
 * to read only between those two calls. save() converts the overlay's screen margins, text size
 * and rotation into bitmap pixels with one scale factor and passes the drawn copy to
 * StaticUtils.savetemp.
 */
package com.dordetec.piceffects;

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

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdView;
import com.ixtelin.models.AdapterListFont;
import com.ixtelin.utils.AsyncLoadAds;
import com.ixtelin.utils.ColorPickerDialog;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;
import com.ixtelin.view.HcTextView;

import java.io.IOException;
import java.util.ArrayList;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

public class AddText extends Activity implements AdEventInterface {
	
	protected AmobiAdView adView;
	AdView mAdView;
	protected FrameLayout layoutAds;
	
	int _10dp;
	ImageView src_image;
	EditText txt_text;
	FrameLayout frame_image;
	Bitmap bm_src_image;
	HcTextView text2add;
	
	String str2add = "Text here";
	/**
	 * Holds a bold typeface for each file in the assets "font" folder, in listing order. The font
	 * dialog uses the tapped row position as the index into this list.
	 */
	ArrayList<Typeface> items_font = new ArrayList<Typeface>();
	int color = Color.WHITE;
	/**
	 * The last typeface picked in the font dialog, sans serif until then. save() draws with this
	 * field, not with the overlay paint's typeface, so textSetFont sets both.
	 */
	Typeface font = Typeface.SANS_SERIF;
	HorizontalScrollView menu_edit_txt;
	
	protected Tracker tracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.add_text);
		
		_10dp = dp2pixel(10);
		
		src_image = (ImageView) findViewById(R.id.add_text_image);
		txt_text = (EditText) findViewById(R.id.txt_text);
		frame_image = (FrameLayout) findViewById(R.id.frame_image);
		menu_edit_txt = (HorizontalScrollView) findViewById(R.id.menu_edit_txt);
		
		// Fonts are loaded once, before any dialog can build its adapter over items_font.
		add_font();

		text2add = new HcTextView(this);		
		// The overlay is given the EditText and stacked above the picture, since it is added to
		// the frame after the ImageView.
		text2add.setEdt_input(txt_text);
		frame_image.addView(text2add);
		
		txt_text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field takes the overlay off the frame. When text comes back, a new
				// overlay is built, because the removed one no longer has a parent. It keeps the
				// chosen size, colour and font.
				try {
					text2add.text = txt_text.getText().toString();
					if (text2add.text.equals("")){
						
						frame_image.removeView(text2add);
						
					}else if (text2add.getParent() == null){
						TextPaint paint = text2add.paint;
						text2add = new HcTextView(AddText.this);
						text2add.paint.set(paint);
						text2add.setEdt_input(txt_text);
						frame_image.addView(text2add);
					}
					
					text2add.update();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// adview
		layoutAds = (FrameLayout)findViewById(R.id.advertise);
		adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);	
		mAdView = (AdView) findViewById(R.id.adView);
		
		(new AsyncLoadAds(this, adView, this, mAdView, layoutAds)).execute();
		
		// Any touch on the image frame hides the soft keyboard.
		frame_image.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(txt_text.getWindowToken(), 0);
		        // Returning false leaves the event unconsumed, so the frame's normal touch
		        // handling still runs.
		        return false;
		    }                       
		});
		
		// google analytics
		tracker = GoogleAnalytics.getInstance(this).getTracker(
        		this.getString(R.string.id_google_analytics));
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.INFO);
		// Each creation of this screen sends one app-view hit under this screen name.
		tracker.set(Fields.SCREEN_NAME, "Add text PicEffects");
		tracker.send(MapBuilder.createAppView().build());
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		Resize at = new Resize(this);
		// Reloaded on every resume because onStop recycles the bitmap. get() blocks the UI thread
		// until decoding ends. If it fails, the field stays null.
		at.execute("/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg");
		try {
			bm_src_image = at.get();
		} catch (Exception e) {}
		src_image.setImageBitmap(bm_src_image);
	}	
	
	public void textSizePlus(View v){
		// TextPaint sizes are in pixels, so each tap adds 10 screen pixels. save() later
		// multiplies this size by its scale factor.
		text2add.paint.setTextSize(text2add.paint.getTextSize() + 10);
		text2add.update();
	}
	
	public void textSizeSubtract(View v) {
		// Mirrors textSizePlus and takes 10 screen pixels off the overlay's text size.
		text2add.paint.setTextSize(text2add.paint.getTextSize() - 10);
		text2add.update();
	}
	
	public void textColor(View v){
		ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, Color.WHITE, new ColorPickerDialog.OnColorSelectedListener() {
			
			@Override
			public void onColorSelected(int color) {
				// The chosen colour is kept only in the overlay paint, and save() copies it from
				// there.
				text2add.paint.setColor(color);
				text2add.update();
			}
		});
		colorPickerDialog.show();

	}
	
	public void textSetFont(View v){
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.list_font_dialog);
		dialog.setTitle("Chọn Font");
    	                
        ListView list = (ListView) dialog.findViewById(R.id.list_font);
        // The adapter shows items_font in list order, so a row position maps straight to the same
        // index in the list.
        AdapterListFont adapter = new AdapterListFont(this, 0, items_font);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pick goes to the font field, which save() uses, and to the overlay paint,
				// which shows it on screen.
				font = items_font.get(position);
				text2add.paint.setTypeface(font);
				text2add.update();
				dialog.dismiss();				
			}
        });       
                
        dialog.show();
	
	}
	
	public void btn_text_edit(View v){
		if(menu_edit_txt.getVisibility() == View.VISIBLE){
			menu_edit_txt.setVisibility(View.GONE);
		}else {
			menu_edit_txt.setVisibility(View.VISIBLE);
			// bringToFront raises the toolbar above its sibling views in its parent, so it is not
			// hidden behind them.
			menu_edit_txt.bringToFront();
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The items are inflated only while the menu has no visible items, so a repeated call does
		// not add them a second time.
		if (!menu.hasVisibleItems()){
			inflater.inflate(R.menu.action_save_cancel, menu);
		}
	
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		// Home and cancel both close without writing. Save writes first, then closes.
		case R.id.action_cancel:
			finish();
			break;
		case R.id.action_save:
			save();
			finish();
			break;	
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Recycled on stop, not pause, since a paused screen may still be shown. Nulled so that
		// save() never meets the recycled copy; onResume loads a new one.
		if (bm_src_image != null){
			bm_src_image.recycle();
			bm_src_image = null;
		}
	}	
	
	public void add_font() {
		AssetManager asm = getAssets();
		String[] list = null;
		try {
			list = asm.list("font");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for (int i = 0; i < list.length; i+=1){
									
			// Typeface.create with BOLD gives a bold variant of each asset font.
			items_font.add(Typeface.create(Typeface.createFromAsset(asm, "font/"+list[i]), Typeface.BOLD));
		}
	}

	protected float getDegreesFromRadians(float angle) {
        // Canvas.rotate takes degrees. For example, an angle of π/2 radians gives 180 × (π/2) / π
        // = 90.
        return (float)(180.0 * angle / Math.PI);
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
	
	public int dp2pixel(int dps){
		float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
		// density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
		int pixels = (int) (dps * scale + 0.5f);
		return pixels;
	}

	protected void save(){
		// The scale is bitmap pixels per screen pixel, taken from the height ratio. If that ratio
		// would make the picture too wide for the view, the width ratio is used instead. For
		// example, a 2000×1000 bitmap in a 1000×1000 view gives a height ratio of 1.0; 2000 / 1.0
		// exceeds 1000, so the scale becomes 2.0.
		float scale = (float) bm_src_image.getHeight() / src_image.getHeight();
        if (bm_src_image.getWidth() / scale > src_image.getWidth()){
            scale = (float) bm_src_image.getWidth() / src_image.getWidth();
        }

        Log.e("bm_src_image.getHeight", bm_src_image.getHeight()+"");
        Log.e("bm_src_image.getWidth", bm_src_image.getWidth()+"");
        Log.e("src_image.getHeight", src_image.getHeight()+"");
        Log.e("src_image.getWidth", src_image.getWidth()+"");
        Log.e("scale", scale+"");
        
		// A separate paint lets the text size be scaled up without touching the overlay on screen.
		// Only the colour and size are copied from the overlay, and the typeface comes from the
		// font field.
		TextPaint paint = new TextPaint();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		
		paint.setColor(text2add.paint.getColor());
        paint.setTextSize(text2add.paint.getTextSize() * scale);

        paint.setTypeface(font);
        
        // Canvas needs a mutable bitmap, so the picture is first copied onto a new ARGB_8888
        // bitmap of the same size.
        Bitmap save = Bitmap.createBitmap(bm_src_image.getWidth(),bm_src_image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(save);
        cv.drawBitmap(bm_src_image, 0, 0, null);
        
        // x and y are the left edge and the baseline of the last line, in bitmap pixels: the
        // scaled margins and half the rect size are added to the canvas centre. For example, a
        // canvas 2000 wide with leftMargin 100, rect width 200 and scale 2 gives x = 1000 + (100 -
        // 100) × 2 = 1000.
        float x = cv.getWidth() * 0.5f + (text2add.lp.leftMargin - text2add.rect.width() * 0.5f) * scale;
        float y = cv.getHeight()  * 0.5f + (text2add.lp.topMargin + text2add.rect.height() * 0.5f) * scale;
		
        cv.save();
		// The pivot is x plus half the scaled width and y minus half the scaled height, so the
		// text turns about its own centre. The save and restore calls around it keep the rotation
		// from reaching later drawing.
		cv.rotate(getDegreesFromRadians(text2add.angle), x + text2add.rect.width() * scale * 0.5f, y - text2add.rect.height() * scale * 0.5f);
		// lines are drawn bottom-up, starting at the baseline of the last one
		String[] lines = txt_text.getText().toString().split("\n");
		float t_y = y;
        Rect temp = new Rect();
        for (int i = lines.length - 1; i >= 0; i -= 1){
        	
            cv.drawText(lines[i], x,t_y, paint);
            paint.getTextBounds(lines[i], 0, lines[i].length(), temp);
            // Each step up is the line's own bounds height plus the overlay's _5dp gap, scaled.
            // Because the bounds depend on the glyphs in each line, the gaps between lines can
            // differ.
            t_y -= temp.height() + text2add._5dp * scale;
        }
		cv.restore();
		
		// onOptionsItemSelected calls finish() right after this returns.
		StaticUtils.savetemp(save);
	}
}
