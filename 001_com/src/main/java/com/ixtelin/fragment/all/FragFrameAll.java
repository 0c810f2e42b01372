/*
 * Shows frames from a remote catalogue as a horizontal strip of eight fixed categories above a
 * paged grid. AsyncGetDataFrame tasks fill frame_list, the same list the grid adapter wraps, for
 * the current category_id, category_name and page. Scrolling near the end asks for the next page,
 * and choosing a category clears the list and restarts at page 1. Tapping a frame prepares an
 * Intent, to PickImage for frames with no coordinates or to AddFrameDouble otherwise. That Intent
 * goes to AsyncDownImage together with the frame's image and the file name temp_frame.png.
 */
package com.ixtelin.fragment.all;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sileria.android.view.HorzListView;
import com.dordetec.piceffects.AddFrameDouble;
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

public class FragFrameAll extends Fragment {

	/**
	 * Shared by reference with the adapter and every fetch task, so items a task adds land in what
	 * the grid shows.
	 */
	private ArrayList<ModelItemFrameMeme> frame_list = new ArrayList<ModelItemFrameMeme>();
	private ArrayList<ModelTypeFrame> frame_type = new ArrayList<ModelTypeFrame>();
	private AdapterTypeFrame adapterFrameType;
	private HorzListView listFrameType;
	public GridView grid;
	public AdapterGridFrame adapter;
	public TextView noNetwork;

	/**
	 * Query state for fetches started by a category tap; the scroll listener passes its own page
	 * number instead of this field.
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

		// The fragment instance and these lists can outlive a view, so clearing them here stops a
		// recreated view from showing the old items and the eight categories twice.
		frame_list.clear();
		frame_type.clear();

		grid = (GridView) rootView.findViewById(R.id.tab_3);
		adapter = new AdapterGridFrame(getActivity(), 0, frame_list);
		new AsyncGetDataFrame(frame_list, adapter)
				.execute(new ModelAPIFrame(category_id, category_name, page));

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent i;
				// frames without coordinates hold a single picture
				if (frame_list.get(position).getCoordinates() == null) {
					i = new Intent(getActivity(), PickImage.class);
					i.putExtra("frame_meme",
							"/data/data/com.dordetec.piceffects/app_PicEffects/temp_frame.png");
				} else {
					i = new Intent(getActivity(), AddFrameDouble.class);
					i.putExtra("frame",
							"/data/data/com.dordetec.piceffects/app_PicEffects/temp_frame.png");
					i.putExtra("coordinates", frame_list.get(position)
							.getCoordinates());
					i.putExtra("coordinates_type", frame_list.get(position)
							.getCoordinates_type());
				}

				new AsyncDownImage(getActivity(), i).execute(frame_list.get(
						position).getImage(), "temp_frame.png");

			}
		});

		grid.setOnScrollListener(new EndlessScrollListener() {

			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				new AsyncGetDataFrame(frame_list, adapter)
						.execute(new ModelAPIFrame(category_id, category_name,
								page));
				adapter.notifyDataSetChanged();

			}
		});

		grid.setAdapter(adapter);

		listFrameType = (HorzListView) rootView.findViewById(R.id.tab_2);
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
				// Emptying the list and notifying first blanks the grid at once, before the new
				// category's first page is fetched.
				frame_list.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				category_id = frame_type.get(position).getId();
				category_name = frame_type.get(position).getName();
				new AsyncGetDataFrame(frame_list, adapter)
						.execute(new ModelAPIFrame(category_id, category_name,
								page));
			}
		});

		return rootView;
	}
}
