/*
 * Builds the font list's rows, each a TextView reused when possible, showing the same sample word
 * in the typeface at that position.
 */
package com.ixtelin.models;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row a font: a sample text written in it.
 */
public class AdapterListFont extends ArrayAdapter<Typeface> {

	public AdapterListFont(Context context, int resource, ArrayList<Typeface> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
		// The 10 dp padding and 24 sp text are set on every call, so a recycled row ends up the
		// same as a new one.
		int pad = (int) (10 * getContext().getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		row.setTypeface(getItem(position));
		row.setText("PicEffects");
		return row;
	}
}
