/*
 * Builds the picker's layout in code: the colours are laid out in rows of four, each a square View
 * with a GradientDrawable background, and each click reports its own captured colour.
 */
package com.ixtelin.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog of colour swatches, three rows of four; the one matching the starting colour is ringed.
 * Tapping a swatch hands its colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	static final int[] COLORS = { Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK,
			Color.RED, 0xFFFF8800, Color.YELLOW, Color.GREEN,
			Color.CYAN, Color.BLUE, 0xFF8800FF, Color.MAGENTA };

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		setTitle("Chọn màu");
		// At density 2.0 the swatches are 96 px square and the ring below is 96 / 12 = 8 px wide.
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < COLORS.length; i++) {
			// Index 0 starts the first row, so row is set before its first addView.
			if (i % 4 == 0) {
				row = new LinearLayout(context);
				grid.addView(row);
			}
			final int color = COLORS[i];
			GradientDrawable swatch = new GradientDrawable();
			swatch.setColor(color);
			// The transparent stroke keeps every swatch the same size; because the match compares
			// the exact ARGB value, a colour not in the list rings none.
			swatch.setStroke(size / 12, color == initialColor ? Color.DKGRAY : Color.TRANSPARENT);
			View v = new View(context);
			v.setBackgroundDrawable(swatch);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener hears the colour before the dialog closes.
					listener.onColorSelected(color);
					dismiss();
				}
			});
			row.addView(v, new LinearLayout.LayoutParams(size, size));
		}
		setContentView(grid);
	}
}
