package com.ixtelin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * MainEdit's picture: the whole bitmap, scaled to fit the view and centred in it.
 */
public class ImageViewMainEdit extends ImageView {

	public ImageViewMainEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setBitmap(Bitmap bm) {
		setImageBitmap(bm);
	}
}
