package com.ixtelin.utils;

import android.widget.BaseAdapter;

import com.ixtelin.models.ModelItemFrameMeme;

import java.util.ArrayList;

/**
 * The two-photo tab's fetch: the same as AsyncGetDataFrame, its requests (type 2) giving only
 * frames that carry coordinates.
 */
public class AsyncGetDataFrameDouble extends AsyncGetDataFrame {

	public AsyncGetDataFrameDouble(ArrayList<ModelItemFrameMeme> list, BaseAdapter adapter) {
		super(list, adapter);
	}
}
