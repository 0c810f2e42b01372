/*
 * A warm-shading effect: the constructor names it and loads its preview from assets, and
 * PixelEffect.process applies pixel to every source pixel.
 */
package com.ixtelin.blend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;

/**
 * Shading multiplies every pixel by a warm shade (255, 200, 140), channel by channel: green 100
 * becomes 100 * 200 / 255 = 78.
 */
public class Shading extends PixelEffect {
	Context ctx;
	public Shading(Context ctx){
		this.ctx = ctx;
		name_blend = "Shading";
		try {
			image = BitmapFactory.decodeStream(ctx.getAssets().open("effect/Shading.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected int pixel(int p) {
		// Red is kept as it is; integer division truncates, so blue 100 gives 14000 / 255 = 54.
		return Color.argb(Color.alpha(p), Color.red(p), Color.green(p) * 200 / 255,
				Color.blue(p) * 140 / 255);
	}
}
