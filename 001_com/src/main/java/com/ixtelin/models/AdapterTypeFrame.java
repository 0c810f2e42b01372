/*
 * Builds the category strip's cells, each a centred TextView, reused when one is handed back,
 * showing the ModelTypeFrame's name.
 */
package com.ixtelin.models;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One cell a frame category: its name.
 */
public class AdapterTypeFrame extends ArrayAdapter<ModelTypeFrame> {

	public AdapterTypeFrame(Context context, int resource, ArrayList<ModelTypeFrame> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView == null ? new TextView(getContext()) : (TextView) convertView;
		int pad = (int) (10 * getContext().getResources().getDisplayMetrics().density);
		// Only left and right padding is set (10 dp, or 20 px at density 2.0), so the text gets no
		// vertical padding.
		cell.setPadding(pad, 0, pad, 0);
		cell.setGravity(Gravity.CENTER);
		cell.setText(getItem(position).getName());
		return cell;
	}
}
