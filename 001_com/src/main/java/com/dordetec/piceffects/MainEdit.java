/*
 * Runs the main editing screen: it shrinks the photo named by the "image" extra, writes the result
 * to a temp JPEG, and every later step here (display, save, share) reads that temp file. onCreate
 * writes the temp file once. onResume decodes it again each time the screen returns. onStop
 * recycles that decoded bitmap, so the two calls pair up. Saving copies the temp file into a
 * PicEffects folder on external storage and asks the media scanner to index it. Sharing saves
 * first, then offers only apps whose package or class name contains "facebook".
 */
package com.dordetec.piceffects;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.ixtelin.utils.AsyncLoadAds;
import com.ixtelin.utils.Resize;
import com.ixtelin.utils.StaticUtils;
import com.ixtelin.view.ImageViewMainEdit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vn.amobi.util.ads.AdEventInterface;
import vn.amobi.util.ads.AmobiAdView;

public class MainEdit extends Activity implements AdEventInterface {
	/**
	 * Custom view that draws whatever bitmap onResume hands it through setBitmap.
	 */
	ImageViewMainEdit src_image;
	Bitmap bm_src_image;

	String path_image;
	/**
	 * The path split on '/'. Only the last segment, the original file name, is used, and only to
	 * name saved copies.
	 */
	String[] pathParts;
	
	 private AmobiAdView adView;
	 private FrameLayout layoutAds;
	 AdView mAdView;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("onCreate", "MainEdit");
		getActionBar().setDisplayHomeAsUpEnabled(true);

			setContentView(R.layout.main_edit);

			
        // Lấy đường dẫn ảnh từ intent
			Bundle bundle = getIntent().getExtras();
				
			// The "image" extra is required. With no extras, getString is called on a null bundle
			// and throws, and a missing key makes split throw.
			path_image = bundle.getString("image");
			pathParts = path_image.split("/");
			// Lấy đường dẫn đến imageview để set image vào đó
			src_image = (ImageViewMainEdit)findViewById(R.id.imageview);
			// Thu nhỏ ảnh
			Resize r = new Resize(this);
			r.execute(path_image);
			try {
				// get() blocks the UI thread until the resize finishes. A photo that can't be read
				// closes the editor: there is nothing to edit.
				bm_src_image = r.get();
				// Lưu ảnh ra file tạm
				StaticUtils.savetemp(bm_src_image);
				// This bitmap is needed only to write the temp file. onResume, which always
				// follows onCreate, decodes its own copy from that file.
				bm_src_image.recycle();
				bm_src_image =null;
			} catch (Exception e1) {
				e1.printStackTrace();
				finish();
			}
			// Xử lý ad 2in
			adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);
			// Xử lý ad google 3nd
			mAdView = (AdView) findViewById(R.id.adView);
			layoutAds = (FrameLayout)findViewById(R.id.advertise);
	}
	@Override
	protected void onResume() {
		super.onResume();
		

		// Xử lý ad 2in
		new AsyncLoadAds(this, adView, this, mAdView, layoutAds).execute();
		Resize r = new Resize(MainEdit.this);
		// This hard-coded temp path is also read by saveImage, so the two strings must stay
		// identical.
		r.execute("/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg");
		try {
			// Kept in the field so that onStop and onBackPressed can recycle it.
			bm_src_image = r.get();
			// If decoding fails, the catch only prints the error and the view keeps whatever
			// bitmap it had before.
			src_image.setBitmap(bm_src_image);
			src_image.invalidate();
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
		/**
		 * Each editing screen is started with no extras. On return, onResume re-reads the temp
		 * file, so whatever is in it then is what gets shown.
		 */
		public void add_text(View v){
			Intent add_text = new Intent(this,AddText.class);
			startActivity(add_text);
		}
		public void add_frame(View v){
			Intent add_frame = new Intent(this,AddFrameBasic.class);
			startActivity(add_frame);
		}
		
		public void crop(View v){
			Intent start_crop = new Intent(this,CropImage.class);
			startActivity(start_crop);
		}
		public void blend(View v){
			Intent start_blend = new Intent(this,Blend.class);
			startActivity(start_blend);
		}
		
		/**
		 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 3 dp at
		 * density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
		 */
		public int dp2pixel(int dps) {
			float scale = this.getResources().getDisplayMetrics().density;
			int pixels = (int) (dps * scale + 0.5f);
			return pixels;
		}
		
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// This recycles without setting the field to null. onStop runs after the activity
			// finishes and recycles the same bitmap again, which Bitmap tolerates.
			if(bm_src_image!=null)bm_src_image.recycle();
			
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
		

		/**
		 * Luu anh, share anh
		 */

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.action_save_share, menu);
			return super.onCreateOptionsMenu(menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:
		        finish();
		        
		        break;
			// Save ignores the returned file, because saveImage already shows a success or error
			// toast.
			case R.id.action_main_save:
				
				saveImage();
				
				break;
			case R.id.action_main_share:
				
				// Every share writes a new copy. A null result means the copy failed and the error
				// toast was shown, so nothing is shared.
				File saved = saveImage();
				if (saved != null) {
					shareImgToFacebook("facebook", saved.getPath());
				}
				
				break;
			default:
				
			}

			return super.onOptionsItemSelected(item);
		}
		/**
		 * Returns the new file on external storage, or null when copying fails.
		 */
		private File saveImage() {
	        File src = new File("/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg");  
	        File folderDest = new File(Environment.getExternalStorageDirectory(), "PicEffects/");
	           if (!folderDest.exists()) {
	                folderDest.mkdirs();
	           }

	        // For a source path ending in "a.jpg" and a random int of -42, the copy is named
	        // "PE_-42a.jpg". The int may be negative.
	        File dst = new File(Environment.getExternalStorageDirectory(), "PicEffects/PE_" + new Random().nextInt() + pathParts[pathParts.length-1]);
	        try{
	        	copyFileUsingFileStreams(src,dst);
	        	
	        }catch(IOException ei){
	        	ei.printStackTrace();
	        	Toast.makeText(MainEdit.this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
	        	return null;
	        	
	        }
	        
			Uri uri = Uri.fromFile(dst);

			// Update gallery
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

			sendBroadcast(intent);
			
			Toast.makeText(MainEdit.this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
			
			return dst;
		}
	    /**
	     * Copies in 1 KB chunks and closes both streams in finally, so a failed read or write
	     * still releases the files before the IOException reaches saveImage.
	     */
	    private  void copyFileUsingFileStreams(File source, File dest)
	            throws IOException {
	        InputStream input = null;
	        OutputStream output = null;
	        try {
	            input = new FileInputStream(source);
	            output = new FileOutputStream(dest);
	            byte[] buf = new byte[1024];
	            int bytesRead;
	            // FileInputStream.read returns -1 at end of file, which ends the loop.
	            while ((bytesRead = input.read(buf)) > 0) {
	                output.write(buf, 0, bytesRead);
	            }
	        } finally {
	            if (input != null) input.close();
	            if (output != null) output.close();
	        }
	    }
	    /**
	     * Builds one ACTION_SEND intent per installed activity whose package or class name,
	     * lowercased, contains nameApp.
	     */
	    private void shareImgToFacebook(String nameApp, String imagePath) {
	        try {
	            List<Intent> targetedShareIntents = new ArrayList<Intent>();
	            Intent share = new Intent(Intent.ACTION_SEND);
	            share.setType("image/jpeg");
	            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
	            if (!resInfo.isEmpty()) {
	                for (ResolveInfo info : resInfo) {
	                    Intent targetedShare = new Intent(Intent.ACTION_SEND);
	                    targetedShare.setType("image/jpeg"); // put here your mime type
	                    // Only the installed names are lowercased, so nameApp must already be
	                    // lowercase to match.
	                    if (info.activityInfo.packageName.toLowerCase().contains(nameApp) || info.activityInfo.name.toLowerCase().contains(nameApp)) {
	                        targetedShare.putExtra(Intent.EXTRA_SUBJECT, "Sample Photo");
	                        targetedShare.putExtra(Intent.EXTRA_TEXT, "This photo is created by App Name");
	                        targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
	                        targetedShare.setPackage(info.activityInfo.packageName);
	                        targetedShareIntents.add(targetedShare);
	                    }
	                }
	                // The first match becomes the chooser's main intent and the rest are offered
	                // as extra choices. With no match, remove(0) throws, and the catch shows the
	                // install toast.
	                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
	                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
	                startActivity(chooserIntent);
	            }
	        } catch (Exception e) {
	            Log.v("VM", "Exception while sending image on" + nameApp + " " + e.getMessage());
	            Toast.makeText(MainEdit.this, "Nếu bạn chưa cài ứng dụng facebook. Vui lòng cài đặt để sử dụng chức năng này !", Toast.LENGTH_SHORT).show();
	        }
	    }
	    @Override
	    protected void onStop() {
	    	super.onStop();
	    	// Because the bitmap is recycled on every stop, onResume must decode it again, which
	    	// it does. Not on pause: a paused screen may still be shown.
	    	if(bm_src_image!=null){
	    	bm_src_image.recycle();
	    	bm_src_image=null;
	    	}
	    }
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	// Only asks the VM for a collection after teardown; it does not force one.
	    	System.gc();
	    }
}
