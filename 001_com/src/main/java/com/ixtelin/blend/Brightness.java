/*
 * A brightening effect: the constructor names it and loads its preview from assets, and
 * PixelEffect.process calls pixel on each source pixel.
 */
package com.ixtelin.blend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;

/**
 * Brightness adds 60 to every colour channel, clamped at 255: 100 becomes 160.
 */
public class Brightness extends PixelEffect {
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
	protected int pixel(int p) {
		// Alpha is kept; the cap stops overflow, so 200 gives 255 rather than 260.
		return Color.argb(Color.alpha(p), Math.min(255, Color.red(p) + 60),
				Math.min(255, Color.green(p) + 60), Math.min(255, Color.blue(p) + 60));
	}
}
