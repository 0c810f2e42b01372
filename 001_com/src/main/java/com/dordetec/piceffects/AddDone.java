/*
 * Shows the finished picture from a fixed temp file path and lets the user save a copy to external
 * storage or share it. Saving and sharing both go through saveImage, which copies the temp file to
 * a new randomly numbered file in the PicEffects folder and requests a media scan. Sharing then
 * sends that copy, not the temp file, to matching apps through a chooser. Ads are set up once in
 * onCreate, and this activity registers itself as the full-screen ad's event listener.
 */
package com.dordetec.piceffects;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.ixtelin.utils.AsyncLoadAds;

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

public class AddDone extends Activity implements AdEventInterface {

	private String pathImage;
	private FrameLayout layoutAds;
	private AmobiAdView adViewFull;
	private AmobiAdView adView;
	AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_meme_done);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// saveImage reads the same hard-coded path, so the two must change together.
		pathImage = "/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg";

		ImageView image = (ImageView) findViewById(R.id.image);
		Uri uri = Uri.fromFile(new File(pathImage));
		// The temp path is reused for every new picture, so skipping Picasso's memory cache makes
		// it read the file's current content rather than an earlier decode of the same URI.
		Picasso.with(this).load(uri).skipMemoryCache().into(image);

		layoutAds = (FrameLayout) findViewById(R.id.advertise);
		adView = (AmobiAdView) findViewById(R.id.meanscr_adView_banner);
		mAdView = (AdView) findViewById(R.id.adView);
		
		adViewFull = (AmobiAdView) findViewById(R.id.meanscr_adView_full);

		new AsyncLoadAds(this, adView, this, mAdView, layoutAds).execute();
		// The full-screen ad is loaded only when the layout contains its view.
		if (adViewFull != null) {
			adViewFull.setEventListener(this);
			adViewFull.loadAd(AmobiAdView.WidgetSize.FULL_SCREEN);
		}

	}

	/**
	 * Only the platform's names are lowercased before the contains check, so nameApp must be
	 * passed in lowercase to match. Each matching activity gets its own intent pinned to its
	 * package, and all of them carry the same image URI and text.
	 */
	private void shareImgToFacebook(String nameApp, String imagePath) {
		try {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			List<ResolveInfo> resInfo = getPackageManager()
					.queryIntentActivities(share, 0);
			// When no app accepts image/jpeg, nothing happens and no toast is shown.
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					Intent targetedShare = new Intent(
							Intent.ACTION_SEND);
					targetedShare.setType("image/jpeg");
					if (info.activityInfo.packageName.toLowerCase().contains(
							nameApp)
							|| info.activityInfo.name.toLowerCase().contains(
									nameApp)) {
						targetedShare.putExtra(Intent.EXTRA_SUBJECT,
								"Sample Photo");
						targetedShare.putExtra(Intent.EXTRA_TEXT,
								"This photo is created by App Name");
						targetedShare.putExtra(Intent.EXTRA_STREAM, Uri
								.fromFile(new File(imagePath)));
						targetedShare.setPackage(info.activityInfo.packageName);
						targetedShareIntents.add(targetedShare);
					}
				}
				// No matching app makes remove(0) throw, which shows the install hint below
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0), "Select app to share");
				// The first matching intent is the chooser's main target and the rest become extra
				// initial choices, so with three matches all three are offered.
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents
								.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			}
		} catch (Exception e) {
			// Any exception in the block lands here, including the empty-list case, and the user
			// sees an install hint.
			Log.v("VM",
					"Exception while sending image on" + nameApp + " "
							+ e.getMessage());
			Toast.makeText(
					this,
					"Nếu bạn chưa cài ứng dụng facebook. Vui lòng cài đặt để sử dụng chức năng này !",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_main_share:
			// Sharing happens only after a successful copy. saveImage returns null when the copy
			// failed, so nothing is shared then.
			File saved = saveImage();
			if (saved != null) {
				shareImgToFacebook("facebook", saved.getPath());
			}
			break;
		case R.id.action_main_save:
			saveImage();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	private File saveImage() {
		File src = new File(
				"/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg");
		File folderDest = new File(Environment.getExternalStorageDirectory(),
				"PicEffects/");
		if (!folderDest.exists())
			folderDest.mkdirs();
		// nextInt can be negative, so names like PE_Meme_-42.jpg are possible.
		File dest = new File(Environment.getExternalStorageDirectory(),
				"PicEffects/PE_Meme_" + new Random().nextInt() + ".jpg");

		try {
			copyFileUsingFileStreams(src, dest);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.save_error),
					Toast.LENGTH_SHORT).show();
			return null;
		}
		Uri contentUri = Uri.fromFile(dest);
		// The scan broadcast makes the new file visible to gallery apps without waiting for a
		// system rescan.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
		this.sendBroadcast(mediaScanIntent);
		Toast.makeText(this, getString(R.string.save_success),
				Toast.LENGTH_SHORT).show();
		return dest;
	}

	/**
	 * Copies in 1024-byte chunks until read reports end of file. For example, a 2500-byte file is
	 * written as 1024, 1024 and 452 bytes.
	 */
	private void copyFileUsingFileStreams(File source, File dest)
			throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			input = new FileInputStream(source);
			output = new FileOutputStream(dest);
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);
			}
		} finally {
			if (input != null) {
				input.close();
			}
			if (output != null) {
				output.close();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.action_save_share, menu);
		return super.onCreateOptionsMenu(menu);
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
	public void onLoadAdError(AdEventInterface.ErrorCode errorCode) {

	}

}
