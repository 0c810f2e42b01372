package com.ixtelin.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;

/**
 * Brightness adds 60 to every colour channel, clamped at 255: 100 becomes 160.
 */
public class Brightness extends HcEffect {
	Context ctx;
	public Brightness(Context ctx){
		this.ctx = ctx;
		name_blend = "Brightness";
		try {
			image = BitmapFactory.decodeStream(ctx.getAssets().open("effect/Brightness.jpg"));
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
			pixels[i] = Color.argb(Color.alpha(p), Math.min(255, Color.red(p) + 60),
					Math.min(255, Color.green(p) + 60), Math.min(255, Color.blue(p) + 60));
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
