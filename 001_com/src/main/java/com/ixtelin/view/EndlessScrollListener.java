package com.ixtelin.view;

import android.widget.AbsListView;

/**
 * Asks for the next page once when the last item comes into view, then waits until the list has
 * grown before asking again. A list that shrinks (a new category) counts again from page 1.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

	int page = 1;
	int previousTotal = 0;
	boolean loading = true;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount < previousTotal) {
			page = 1;
			previousTotal = totalItemCount;
			loading = totalItemCount == 0;
		}
		if (loading && totalItemCount > previousTotal) {
			loading = false;
			previousTotal = totalItemCount;
		}
		if (!loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			page++;
			onLoadMore(page, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public abstract void onLoadMore(int page, int totalItemsCount);
}
