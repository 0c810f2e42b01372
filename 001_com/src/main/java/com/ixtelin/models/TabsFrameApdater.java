/*
 * Supplies the frame screen's pager with its pages, creating a new fragment for whichever position
 * is asked for.
 */
package com.ixtelin.models;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixtelin.fragment.all.FragFrameAll;
import com.ixtelin.fragment.all.FragFrameAlone;
import com.ixtelin.fragment.all.FragFrameDouble;

/**
 * ManagerFrame's three pages: all frames, one-photo frames, two-photo frames.
 */
public class TabsFrameApdater extends FragmentPagerAdapter {

	public TabsFrameApdater(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		switch (index) {
		case 0:
			return new FragFrameAll();
		case 1:
			return new FragFrameAlone();
		default:
			return new FragFrameDouble();
		}
	}

	@Override
	public int getCount() {
		// This count must match the switch in getItem, where any index from 2 upward gives the
		// two-photo page.
		return 3;
	}
}
