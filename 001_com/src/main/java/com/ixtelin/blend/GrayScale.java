/*
 * A grey-conversion effect: the constructor names it and loads its preview from assets, and
 * PixelEffect.process applies pixel to every source pixel.
 */
package com.ixtelin.blend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;

/**
 * GrayScale gives every pixel its luminance (0.299 r + 0.587 g + 0.114 b) in all three channels.
 */
public class GrayScale extends PixelEffect {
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
	protected int pixel(int p) {
		// The cast truncates, so (100, 150, 200) gives 140.75 and then 140; alpha is kept.
		int grey = (int) (0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
		return Color.argb(Color.alpha(p), grey, grey, grey);
	}
}
