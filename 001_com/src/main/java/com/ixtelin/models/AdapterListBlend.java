/*
 * Builds the effect picker's cells, each a vertical stack of the effect's preview and its name,
 * taking both from the HcEffect at that position.
 */
package com.ixtelin.models;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.blend.HcEffect;

import java.util.ArrayList;

/**
 * One cell an effect: its preview image over its name.
 */
public class AdapterListBlend extends ArrayAdapter<HcEffect> {

	public AdapterListBlend(Context context, int resource, ArrayList<HcEffect> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int size = (int) (64 * getContext().getResources().getDisplayMetrics().density);
		// A fresh layout is built on every call and convertView is not reused, so scrolling
		// creates new views each time.
		LinearLayout cell = new LinearLayout(getContext());
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView preview = new ImageView(getContext());
		preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		preview.setImageBitmap(getItem(position).getImage());
		// The preview is a 64 dp square (128 px at density 2.0), cropped to fill it.
		cell.addView(preview, new LinearLayout.LayoutParams(size, size));
		TextView name = new TextView(getContext());
		name.setText(getItem(position).getName_blend());
		cell.addView(name);
		return cell;
	}
}
