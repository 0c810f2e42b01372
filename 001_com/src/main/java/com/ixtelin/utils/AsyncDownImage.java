/*
 * Runs a download off the UI thread with HttpURLConnection, then, back on the UI thread, launches
 * the screen that reads the saved file, but only when writing finished.
 */
package com.ixtelin.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture (url, file name) into app_PicEffects/, then starts the intent it was given,
 * whose screen reads that file. Nothing is started if the download fails.
 */
public class AsyncDownImage extends AsyncTask<String, Void, Boolean> {

	Activity activity;
	Intent intent;

	public AsyncDownImage(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		File folder = new File("/data/data/com.dordetec.piceffects/app_PicEffects/");
		if (!folder.exists())
			folder.mkdirs();
		try {
			// params[0] is the URL and params[1] the file name; passing fewer than two parameters
			// throws inside this try and so counts as a failed download.
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			// Ten-second limits on connecting and on each read make a stalled server end in
			// failure rather than blocking the task.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(new File(folder, params[1]));
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
				out.close();
				in.close();
			} finally {
				conn.disconnect();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result)
			activity.startActivity(intent);
	}
}
