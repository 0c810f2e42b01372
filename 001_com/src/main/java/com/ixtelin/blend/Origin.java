/*
 * Identity effect: it holds effect/Origin.jpg as its image, and process hands back the source
 * bitmap itself with no copy made.
 */
package com.ixtelin.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class Origin extends HcEffect {
	Context ctx;
	public Origin(Context ctx){
		this.ctx = ctx;
		name_blend = "Origin";
		try {
			image = BitmapFactory.decodeStream(ctx.getAssets().open("effect/Origin.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Bitmap process(Bitmap src) {
		return src;
	}
}
