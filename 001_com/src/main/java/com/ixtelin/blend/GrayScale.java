package com.ixtelin.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;

/**
 * GrayScale gives every pixel its luminance (0.299 r + 0.587 g + 0.114 b) in all three channels.
 */
public class GrayScale extends HcEffect {
	Context ctx;
	public GrayScale(Context ctx){
		this.ctx = ctx;
		name_blend = "GrayScale";
		try {
			image = BitmapFactory.decodeStream(ctx.getAssets().open("effect/GrayScale.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public Bitmap process(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int grey = (int) (0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
			pixels[i] = Color.argb(Color.alpha(p), grey, grey, grey);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
