/*
 * A blue-tint effect that its constructor names and gives a preview from assets, with pixel
 * applied to every source pixel by PixelEffect.process.
 */
package com.ixtelin.blend;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;

/**
 * Tint moves every pixel 30% of the way towards blue (0, 128, 255): red 100 becomes 70.
 */
public class Tint extends PixelEffect {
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
	protected int pixel(int p) {
		// Division truncates towards zero: green 200 gives 200 + (-216 / 10) = 179, and blue 100
		// gives 100 + 465 / 10 = 146.
		return Color.argb(Color.alpha(p), Color.red(p) - Color.red(p) * 3 / 10,
				Color.green(p) + (128 - Color.green(p)) * 3 / 10, Color.blue(p) + (255 - Color.blue(p)) * 3 / 10);
	}
}
