// Working replacement for the Sileria toolkit (com.sileria.android), which no registry serves: a
// horizontal list that shows its adapter's views in a row, scrolls sideways under a finger and
// hands a tapped item's position to its OnItemClickListener.
package com.sileria.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HorzListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int content_width, down_scroll;
	private float down_x;
	private boolean dragged;

	public HorzListView(Context context) {
		super(context);
	}

	public HorzListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Every item's view is made once, here, and kept.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
		}
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	@Override
	public int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Nothing to switch: every item is laid out, so the scroll range is always counted in pixels.
	 */
	public void setSmoothScrollbarEnabled(boolean enabled) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		content_width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
					getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
			content_width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(content_width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int top = (b - t - child.getMeasuredHeight()) / 2;
			child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return content_width;
	}

	/**
	 * A drag past the touch slop scrolls the row; a tap clicks the item under the finger.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			down_x = event.getX();
			down_scroll = getScrollX();
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - down_x) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				dragged = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (dragged) {
				int x = Math.min(down_scroll + (int) (down_x - event.getX()), content_width - getWidth());
				scrollTo(Math.max(0, x), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			float x = event.getX() + getScrollX();
			for (int i = 0; i < getChildCount() && !dragged; i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight())
					performItemClick(child, i, adapter.getItemId(i));
			}
			break;
		}
		return true;
	}
}
