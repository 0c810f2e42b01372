package com.ixtelin.utils;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.ixtelin.models.ModelAPIFrame;
import com.ixtelin.models.ModelItemFrameMeme;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the page of the frame catalogue a ModelAPIFrame stands for, then appends its frames to
 * the list the adapter shows. A failed fetch leaves the list as it was.
 */
public class AsyncGetDataFrame extends AsyncTask<ModelAPIFrame, Void, ArrayList<ModelItemFrameMeme>> {

	ArrayList<ModelItemFrameMeme> list;
	BaseAdapter adapter;

	public AsyncGetDataFrame(ArrayList<ModelItemFrameMeme> list, BaseAdapter adapter) {
		this.list = list;
		this.adapter = adapter;
	}

	@Override
	protected ArrayList<ModelItemFrameMeme> doInBackground(ModelAPIFrame... params) {
		try {
			return getItems(params[0].getUrl());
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

	/**
	 * Reads {"data":[{"image":..., "coordinates":..., "coordinates_type":...}, ...]} from url; a
	 * one-photo frame or a meme has no coordinates.
	 */
	public static ArrayList<ModelItemFrameMeme> getItems(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null)
				sb.append(line);
			in.close();
		} finally {
			conn.disconnect();
		}
		JSONArray data = new JSONObject(sb.toString()).getJSONArray("data");
		ArrayList<ModelItemFrameMeme> items = new ArrayList<ModelItemFrameMeme>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.getJSONObject(i);
			items.add(new ModelItemFrameMeme(item.getString("image"), item.optString("coordinates", null),
					item.optString("coordinates_type", null)));
		}
		return items;
	}
}
