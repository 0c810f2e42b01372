package com.ixtelin.blend;

import android.graphics.Bitmap;

/**
 * An effect that changes each pixel on its own: process gives a new bitmap of pixel(p) for every
 * pixel p of the source.
 */
public abstract class PixelEffect extends HcEffect {

	protected abstract int pixel(int p);

	@Override
	public Bitmap process(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = pixel(pixels[i]);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}
}
