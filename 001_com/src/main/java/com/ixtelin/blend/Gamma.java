package com.ixtelin.blend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;

/**
 * Gamma raises every channel to the power 1 / 1.8, which lightens the mid-tones and keeps black
 * and white: 100 becomes 152.
 */
public class Gamma extends PixelEffect {
	Context ctx;
	int[] table = new int[256];
	public Gamma(Context ctx){
		this.ctx = ctx;
		name_blend = "Gamma";
		try {
			image = BitmapFactory.decodeStream(ctx.getAssets().open("effect/Gamma.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int v = 0; v < 256; v++)
			table[v] = (int) Math.round(255 * Math.pow(v / 255.0, 1 / 1.8));
	}
	@Override
	protected int pixel(int p) {
		return Color.argb(Color.alpha(p), table[Color.red(p)], table[Color.green(p)],
				table[Color.blue(p)]);
	}
}
