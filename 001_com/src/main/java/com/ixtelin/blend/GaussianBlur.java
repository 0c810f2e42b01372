/*
 * Blurs a bitmap with a weighted 3x3 convolution and holds effect/GaussianBlur.jpg as its image,
 * which stays null if the asset read fails.
 */
package com.ixtelin.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sileria.android.Effects;

import java.io.IOException;

public class GaussianBlur extends HcEffect{
	Context ctx;
	public GaussianBlur(Context ctx){
		this.ctx = ctx;
		name_blend = "GaussianBlur";
		try {
			image = BitmapFactory.decodeStream(ctx.getAssets().open("effect/GaussianBlur.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public Bitmap process(Bitmap src) {
		double[][] GaussianBlurConfig = new double[][] {
				{ 1, 2, 1 },
				{ 2, 4, 2 },
				{ 1, 2, 1 }
		};
		Effects.ConvolutionMatrix convMatrix = new Effects.ConvolutionMatrix(3);
		convMatrix.applyConfig(GaussianBlurConfig);
		// The weights sum to 16, so dividing by 16 keeps flat areas unchanged: 16·100 / 16 = 100.
		convMatrix.Factor = 16;
		convMatrix.Offset = 0;
		return Effects.ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}
}
