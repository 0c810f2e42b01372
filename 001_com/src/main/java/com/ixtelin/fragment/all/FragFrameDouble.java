/*
 * Shows a strip of eight fixed categories above a paged grid of frames that open in
 * AddFrameDouble. Unlike the other frame fragments, it fetches through AsyncGetDataFrameDouble
 * with a ModelAPIFrame built from category_id, page and 2, without the category name. Fetch tasks
 * append into frame_list, the list the grid adapter wraps. Scrolling near the end loads the next
 * page, and a category tap clears the list and restarts at page 1. Tapping a frame puts its
 * coordinates and coordinates type in the Intent handed to AsyncDownImage, along with its image
 * and the name temp_frame.png.
 */
package com.ixtelin.fragment.all;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.analytics.tracking.android.Tracker;
import com.sileria.android.view.HorzListView;
import com.dordetec.piceffects.AddFrameDouble;
import com.ixtelin.models.AdapterGridFrame;
import com.ixtelin.models.AdapterTypeFrame;
import com.ixtelin.models.ModelAPIFrame;
import com.ixtelin.models.ModelItemFrameMeme;
import com.ixtelin.models.ModelTypeFrame;
import com.ixtelin.utils.AsyncDownImage;
import com.ixtelin.utils.AsyncGetDataFrameDouble;
import com.ixtelin.view.EndlessScrollListener;
import com.dordetec.piceffects.R;

import java.util.ArrayList;

public class FragFrameDouble extends Fragment {
	private Tracker tracker;
	private ActionBar actionBar;

	private ArrayList<ModelTypeFrame> frame_type = new ArrayList<ModelTypeFrame>();
	private AdapterTypeFrame adapterFrameType;
	private HorzListView listFrameType;
	private ArrayList<ModelItemFrameMeme> frame_list = new ArrayList<ModelItemFrameMeme>();

	public AdapterGridFrame adapter;
	public GridView grid;

	/**
	 * Query state; scroll loads take page from the listener's parameter, which shadows this field.
	 */
	int page = 1;
	int category_id = 1;
	String category_name = "Love";

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.grid_frame, container, false);

		// Clearing both lists keeps a recreated view from duplicating the old frames and the
		// category strip.
		frame_list.clear();
		frame_type.clear();

		grid = (GridView) rootView.findViewById(R.id.tab_3);

		adapter = new AdapterGridFrame(getActivity(), 0, frame_list);
		new AsyncGetDataFrameDouble(frame_list, adapter)
				.execute(new ModelAPIFrame(category_id, page, 2));

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// There is no null check on coordinates here, unlike FragFrameAll, so every item
				// is treated as a multi-picture frame and its coordinates extras are passed as
				// they are.
				Intent i = new Intent(getActivity(), AddFrameDouble.class);
				i.putExtra("frame",
						"/data/data/com.dordetec.piceffects/app_PicEffects/temp_frame.png");
				i.putExtra("coordinates", frame_list.get(position)
						.getCoordinates());
				i.putExtra("coordinates_type", frame_list.get(position)
						.getCoordinates_type());
				new AsyncDownImage(getActivity(), i).execute(frame_list.get(
						position).getImage(), "temp_frame.png");

			}
		});

		grid.setOnScrollListener(new EndlessScrollListener() {

			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				new AsyncGetDataFrameDouble(frame_list, adapter)
						.execute(new ModelAPIFrame(category_id, page, 2));
				adapter.notifyDataSetChanged();

			}
		});
		grid.setAdapter(adapter);

		listFrameType = (HorzListView) rootView.findViewById(R.id.tab_2);
		// Ids are not contiguous (no 2 or 5); taps read the id at the tapped position, so
		// reordering these lines changes only the display order.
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
				// The list is emptied and the grid notified before the new first page is
				// requested.
				frame_list.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				category_id = frame_type.get(position).getId();
				category_name = frame_type.get(position).getName();
				new AsyncGetDataFrameDouble(frame_list, adapter)
						.execute(new ModelAPIFrame(category_id, page, 2));
			}
		});
		return rootView;
	}
}
