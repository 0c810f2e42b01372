package com.ixtelin.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;

/**
 * Tint moves every pixel 30% of the way towards blue (0, 128, 255): red 100 becomes 70.
 */
public class Tint extends HcEffect {
	Context ctx;
	public Tint(Context ctx){
		this.ctx = ctx;
		name_blend = "Tint";
		try {
			image = BitmapFactory.decodeStream(ctx.getAssets().open("effect/Tint.jpg"));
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
			pixels[i] = Color.argb(Color.alpha(p), Color.red(p) - Color.red(p) * 3 / 10,
					Color.green(p) + (128 - Color.green(p)) * 3 / 10, Color.blue(p) + (255 - Color.blue(p)) * 3 / 10);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
