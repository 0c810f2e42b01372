/*
 * Base of the blend effects: it holds a name and an image, and subclasses override process to
 * transform a source bitmap.
 */
package com.ixtelin.blend;

import android.graphics.Bitmap;

public class HcEffect {
	protected Bitmap image;
	protected String name_blend;
	
	public Bitmap getImage() {
		return image;
	}
	public String getName_blend() {
		return name_blend;
	}
	public void setName_blend(String name_blend) {
		this.name_blend = name_blend;
	}
	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	/**
	 * Returns null unless a subclass overrides it.
	 */
	public Bitmap process(Bitmap src){
		// override it in your subclass!
		return null;
	}
}
