package com.ixtelin.utils;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.ixtelin.models.ModelItemFrameMeme;

import java.util.ArrayList;

/**
 * Fetches the meme list at the given URL, then appends its memes to the list the adapter shows. A
 * failed fetch leaves the list as it was.
 */
public class AsyncGetMeme extends AsyncTask<String, Void, ArrayList<ModelItemFrameMeme>> {

	ArrayList<ModelItemFrameMeme> list;
	BaseAdapter adapter;

	public AsyncGetMeme(ArrayList<ModelItemFrameMeme> list, BaseAdapter adapter) {
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	protected ArrayList<ModelItemFrameMeme> doInBackground(String... params) {
		try {
			return AsyncGetDataFrame.getItems(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList<ModelItemFrameMeme> result) {
		if (result != null) {
			list.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}
}
