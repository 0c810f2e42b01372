// Working replacement for the Sileria toolkit (com.sileria.android), which no registry serves: the
// 3x3 convolution filter the blend effects call.
package com.sileria.android;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Effects {

	public static class ConvolutionMatrix {
		public double[][] Matrix;
		public double Factor = 1;
		public double Offset = 0;

		public ConvolutionMatrix(int size) {
			Matrix = new double[size][size];
		}

		public void setAll(double value) {
			for (double[] row : Matrix)
				java.util.Arrays.fill(row, value);
		}

		public void applyConfig(double[][] config) {
			for (int i = 0; i < Matrix.length; i++)
				Matrix[i] = config[i].clone();
		}

		/**
		 * Each colour channel becomes sum(Matrix[row][col] * neighbour) / Factor + Offset, clamped
		 * to 0..255; Matrix[1][1] weighs the pixel itself. Pixels past the border repeat the edge,
		 * and alpha is kept.
		 */
		public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
			int w = src.getWidth(), h = src.getHeight();
			int[] in = new int[w * h], out = new int[w * h];
			src.getPixels(in, 0, w, 0, 0, w, h);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					double r = 0, g = 0, b = 0;
					for (int i = 0; i < 3; i++) {
						for (int j = 0; j < 3; j++) {
							int p = in[Math.min(Math.max(y + i - 1, 0), h - 1) * w
									+ Math.min(Math.max(x + j - 1, 0), w - 1)];
							r += Color.red(p) * matrix.Matrix[i][j];
							g += Color.green(p) * matrix.Matrix[i][j];
							b += Color.blue(p) * matrix.Matrix[i][j];
						}
					}
					out[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), clamp(r, matrix),
							clamp(g, matrix), clamp(b, matrix));
				}
			}
			return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
		}

		private static int clamp(double sum, ConvolutionMatrix matrix) {
			return (int) Math.min(255, Math.max(0, sum / matrix.Factor + matrix.Offset));
		}
	}
}
