/*
 * Builds the grid cells for catalogue frames and memes, reusing a recycled ImageView when the grid
 * hands one back and letting Picasso fetch each item's picture URL into it.
 */
package com.ixtelin.models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One grid cell a frame or meme: its picture, loaded from its URL by Picasso.
 */
public class AdapterGridFrame extends ArrayAdapter<ModelItemFrameMeme> {

	public AdapterGridFrame(Context context, int resource, ArrayList<ModelItemFrameMeme> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
		// The cell height is 100 dp in pixels, so density 2.0 gives 200 px, and the width fills
		// the column.
		int size = (int) (100 * getContext().getResources().getDisplayMetrics().density);
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		// CENTER_INSIDE keeps the whole picture visible without cropping.
		cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		Picasso.with(getContext()).load(getItem(position).getImage()).into(cell);
		return cell;
	}
}
