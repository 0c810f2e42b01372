package com.ixtelin.models;

/**
 * A frame or meme of the server: the URL of its picture and, for a two-photo frame, where the
 * photos go. coordinates is "x1#y1#x2#y2" (the centres of the two windows, in frame pixels) and
 * coordinates_type "w#0" (side by side, split at w) or "0#h" (stacked, split at h); both are null
 * for a one-photo frame or a meme.
 */
public class ModelItemFrameMeme {

	private String image;
	private String coordinates;
	private String coordinates_type;

	public ModelItemFrameMeme(String image, String coordinates, String coordinates_type) {
		this.image = image;
		this.coordinates = coordinates;
		this.coordinates_type = coordinates_type;
	}

	public String getImage() {
		return image;
	}

	public String getCoordinates() {
		return coordinates;
	}

	public String getCoordinates_type() {
		return coordinates_type;
	}
}
