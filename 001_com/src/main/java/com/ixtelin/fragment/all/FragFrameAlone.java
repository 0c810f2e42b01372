/*
 * Shows a strip of eight fixed categories above a paged grid of frames, and every tap on a frame
 * opens PickImage. AsyncGetDataFrame tasks append into frame_list, the list the grid adapter
 * wraps, using ModelAPIFrame with category_id, category_name, page and a trailing 1. Scrolling
 * near the end loads the next page, and a category tap clears the list and restarts at page 1. The
 * chosen frame's image goes to AsyncDownImage with the name temp_frame.png and the prepared
 * Intent, whose frame_meme extra names a file of that name.
 */
package com.ixtelin.fragment.all;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sileria.android.view.HorzListView;
import com.dordetec.piceffects.PickImage;
import com.ixtelin.models.AdapterGridFrame;
import com.ixtelin.models.AdapterTypeFrame;
import com.ixtelin.models.ModelAPIFrame;
import com.ixtelin.models.ModelItemFrameMeme;
import com.ixtelin.models.ModelTypeFrame;
import com.ixtelin.utils.AsyncDownImage;
import com.ixtelin.utils.AsyncGetDataFrame;
import com.ixtelin.view.EndlessScrollListener;
import com.dordetec.piceffects.R;

import java.util.ArrayList;

public class FragFrameAlone extends Fragment {

	private ArrayList<ModelItemFrameMeme> frame_list = new ArrayList<ModelItemFrameMeme>();
	private ArrayList<ModelTypeFrame> frame_type = new ArrayList<ModelTypeFrame>();
	private AdapterTypeFrame adapterFrameType;
	private HorzListView listFrameType;
	public GridView grid;
	public AdapterGridFrame adapter;
	public TextView noNetwork;

	/**
	 * Current query: category taps reset page to 1, while scroll loads use the listener's page
	 * argument, which shadows this field.
	 */
	int page = 1;
	int category_id = 1;
	String category_name = "Love";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.grid_frame, container, false);

		// Clearing stops a recreated view from repeating the old frames and adding the categories
		// a second time.
		frame_list.clear();
		frame_type.clear();

		grid = (GridView) rootView.findViewById(R.id.tab_3);
		adapter = new AdapterGridFrame(getActivity(), 0, frame_list);
		new AsyncGetDataFrame(frame_list, adapter)
				.execute(new ModelAPIFrame(category_id, category_name, page, 1));

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Unlike FragFrameAll, coordinates are never checked, so every item takes the
				// single-picture route.
				Intent i = new Intent(getActivity(), PickImage.class);
				i.putExtra("frame_meme",
						"/data/data/com.dordetec.piceffects/app_PicEffects/temp_frame.png");
				new AsyncDownImage(getActivity(), i).execute(frame_list.get(
						position).getImage(), "temp_frame.png");

			}
		});

		grid.setOnScrollListener(new EndlessScrollListener() {

			@Override
			public void onLoadMore(int page, int totalItemsCount) {

				new AsyncGetDataFrame(frame_list, adapter)
						.execute(new ModelAPIFrame(category_id, category_name,
								page, 1));
				adapter.notifyDataSetChanged();
				// Logs the listener's page number, not the field.
				Log.e("load page ", "load page " + page);
			}
		});

		grid.setAdapter(adapter);

		listFrameType = (HorzListView) rootView.findViewById(R.id.tab_2);
		// Ids skip 2 and 5; a tap maps the strip position to these ids through getId, so the list
		// order is only the display order.
		frame_type.add(new ModelTypeFrame("Love", 1));
		frame_type.add(new ModelTypeFrame("Holiday", 3));
		frame_type.add(new ModelTypeFrame("Nature", 4));
		frame_type.add(new ModelTypeFrame("Family", 6));
		frame_type.add(new ModelTypeFrame("Poster", 7));
		frame_type.add(new ModelTypeFrame("Funny", 8));
		frame_type.add(new ModelTypeFrame("Birthday", 9));
		frame_type.add(new ModelTypeFrame("Basic", 10));

		adapterFrameType = new AdapterTypeFrame(getActivity(), 0, frame_type);
		listFrameType.setAdapter(adapterFrameType);

		listFrameType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Blanking the grid before the fetch keeps frames of the old category from staying
				// visible.
				frame_list.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				category_id = frame_type.get(position).getId();
				category_name = frame_type.get(position).getName();
				new AsyncGetDataFrame(frame_list, adapter)
						.execute(new ModelAPIFrame(category_id, category_name,
								page, 1));
			}
		});

		return rootView;
	}
}
