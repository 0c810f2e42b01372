package com.ixtelin.blend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;

/**
 * Depth cuts the colour depth to five levels a channel (0, 64, 128, 192, 255), each value going
 * to the nearest: 100 becomes 128.
 */
public class Depth extends PixelEffect {
	Context ctx;
	public Depth(Context ctx){
		this.ctx = ctx;
		name_blend = "Depth";
		try {
			image = BitmapFactory.decodeStream(ctx.getAssets().open("effect/Depth.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected int pixel(int p) {
		return Color.argb(Color.alpha(p), level(Color.red(p)), level(Color.green(p)),
				level(Color.blue(p)));
	}
	private int level(int v) {
		return Math.min(255, (v + 32) / 64 * 64);
	}
}
