/*
 * Sharpens a bitmap with a 3x3 mean-removal convolution and holds effect/MeanRemoval.jpg as its
 * image, which stays null if the asset read fails.
 */
package com.ixtelin.blend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sileria.android.Effects;

import java.io.IOException;

public class MeanRemoval extends HcEffect {
	Context ctx;
	public MeanRemoval(Context ctx){
		this.ctx = ctx;
		name_blend = "MeanRemoval";
		try {
			image = BitmapFactory.decodeStream(ctx.getAssets().open("effect/MeanRemoval.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Bitmap process(Bitmap src) {
		// The weights sum to 1, so flat areas stay put (9·100 − 8·100 = 100), while a centre
		// unlike its neighbours is pushed further from them.
		double[][] MeanRemovalConfig = new double[][] {
				{ -1, -1, -1 },
				{ -1, 9, -1 },
				{ -1, -1, -1 }
		};
		Effects.ConvolutionMatrix convMatrix = new Effects.ConvolutionMatrix(3);
		convMatrix.applyConfig(MeanRemovalConfig);
		convMatrix.Factor = 1;
		convMatrix.Offset = 0;
		return Effects.ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
	}
	
	
}
