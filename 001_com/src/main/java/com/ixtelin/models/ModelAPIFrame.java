package com.ixtelin.models;

import java.net.URLEncoder;

/**
 * One request to the frame catalogue: a page of a category's frames, of one type (1 = one photo,
 * 2 = two photos) or of both when no type is given.
 */
public class ModelAPIFrame {

	public static final String URL_FRAME = "http://api.example/api/get-frame/v1";

	private int category_id;
	private String category_name;
	private int page;
	private int type;

	public ModelAPIFrame(int category_id, String category_name, int page) {
		this(category_id, category_name, page, 0);
	}

	public ModelAPIFrame(int category_id, String category_name, int page, int type) {
		this.category_id = category_id;
		this.category_name = category_name;
		this.page = page;
		this.type = type;
	}

	public ModelAPIFrame(int category_id, int page, int type) {
		this(category_id, null, page, type);
	}

	public String getUrl() {
		String url = URL_FRAME + "?category_id=" + category_id + "&page=" + page;
		if (type != 0)
			url += "&type=" + type;
		if (category_name != null)
			url += "&category_name=" + URLEncoder.encode(category_name);
		return url;
	}
}
