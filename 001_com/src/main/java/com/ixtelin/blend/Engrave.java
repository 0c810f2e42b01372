/*
 * Embosses a bitmap with a 3x3 convolution and holds effect/Engrave.jpg as its image, which stays
 * null if the asset read fails.
 */
package com.ixtelin.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sileria.android.Effects;

import java.io.IOException;

public class Engrave extends HcEffect {
	Context ctx;
	public Engrave(Context ctx){
		this.ctx = ctx;
		name_blend = "Engrave";
		try {
			image = BitmapFactory.decodeStream(ctx.getAssets().open("effect/Engrave.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public Bitmap process(Bitmap src) {
		Effects.ConvolutionMatrix convMatrix = new Effects.ConvolutionMatrix(3);
		convMatrix.setAll(0);
		// Only two weights are set, so a flat area sums to -2·100 + 2·100 = 0 and Offset 95 sets
		// its level.
		convMatrix.Matrix[0][0] = -2;
		convMatrix.Matrix[1][1] = 2;
		convMatrix.Factor = 1;
		convMatrix.Offset = 95;
		return Effects.ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}
}
