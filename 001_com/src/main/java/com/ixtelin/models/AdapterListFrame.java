/*
 * Builds square thumbnails for locally stored frame files, reusing a recycled ImageView and having
 * Picasso decode the file at each item's path.
 */
package com.ixtelin.models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * One thumbnail a frame file, the items being the files' paths.
 */
public class AdapterListFrame extends ArrayAdapter<String> {

	public AdapterListFrame(Context context, int resource, ArrayList<String> items) {
		super(context, resource, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int size = (int) (64 * getContext().getResources().getDisplayMetrics().density);
		ImageView thumb = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
		thumb.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		// resize followed by centerInside scales the image to fit inside the size-by-size box,
		// keeping its aspect ratio, before it is shown.
		Picasso.with(getContext()).load(new File(getItem(position))).resize(size, size).centerInside().into(thumb);
		return thumb;
	}
}
