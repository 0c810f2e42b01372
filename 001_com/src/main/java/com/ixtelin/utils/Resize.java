package com.ixtelin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

/**
 * Decodes the image file at the given path scaled down to fit the screen. A file that can't be
 * read gives null.
 */
public class Resize extends AsyncTask<String, Void, Bitmap> {
	Context ctx;

	public Resize(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(params[0], options);
		int width = options.outWidth;
		int height = options.outHeight;
		if (width <= 0 || height <= 0)
			return null;
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Below 1 when the image is larger than the screen. Example: 1600x1200 on a 320x470
		// screen gives 0.2, so the result is 320x240.
		float scale = Math.min((float) dm.widthPixels / width, (float) dm.heightPixels / height);
		// Decode at the largest power-of-two reduction that still leaves the image bigger than
		// the target, then scale the rest.
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (scale * options.inSampleSize * 2 <= 1)
			options.inSampleSize *= 2;
		Bitmap bm = BitmapFactory.decodeFile(params[0], options);
		if (bm == null || scale >= 1)
			return bm;
		Bitmap scaled = Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
		if (scaled != bm)
			bm.recycle();
		return scaled;
	}
}
