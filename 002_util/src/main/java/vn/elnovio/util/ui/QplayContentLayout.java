/*
 * Provides a full-screen overlay that an Activity shows by adding it on top of its window's decor
 * view, with content placed in an inner RelativeLayout, mMainView. It starts hidden. show()
 * attaches it, swallows touches, registers the layout listener and takes focus; dismiss() detaches
 * it; finish() also empties and drops mMainView, so the overlay cannot be reused. A back-key press
 * on this layout, mMainView or any added child goes to onBackPressed, which finishes by default
 * and can be overridden.
 */
package vn.elnovio.util.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class QplayContentLayout extends RelativeLayout{
	protected RelativeLayout mMainView;
	private Activity mContext;
	private Toast mToast;

	// Takes focus back when the visible frame returns to full height (soft keyboard hidden)
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		// Starts at -100 so a first reading of 0 is not taken as a keyboard closing. Example: diff
		// 600 while the keyboard is up, then 0 when it hides, gives 0 < 600, so focus is requested
		// and the value resets.
		int lastHeightDiff = -100;
		
		@Override
		public void onGlobalLayout() {
			Rect r = new Rect();
		     mMainView.getWindowVisibleDisplayFrame(r);
		     int heightDiff = mMainView.getRootView().getHeight() - (r.bottom - r.top);
		     if(heightDiff < lastHeightDiff && heightDiff ==0){
		    	 requestFocus();
		    	 lastHeightDiff = -100;
		     }
		     else
		    	 lastHeightDiff = heightDiff;
		}
	};
	
	private OnKeyListener mOnKeyListener = new OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only ACTION_DOWN of the back key is consumed; its ACTION_UP and all other keys
			// return false and pass on.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					onBackPressed();
					return true;
				default:
					break;
				}
			}
			return false;
		}
	};
	
	public void onBackPressed() {
		finish();
	}
	
	public QplayContentLayout(Activity context) {
		super(context);
		mContext = context;
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		mMainView = new RelativeLayout(getContext());
		
		setOnKeyListener(mOnKeyListener);
		mMainView.setOnKeyListener(mOnKeyListener);
		addView(mMainView);
		
		setVisibility(View.GONE);
	}
	
	public void setContentView(int childViewId) {
		View inflatedView = View.inflate(mContext, childViewId, null);
		
		RelativeLayout.LayoutParams mLayoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		mLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		inflatedView.setLayoutParams(mLayoutParam);
		
		setContentView(inflatedView);
	}
	
	public void setContentView(View child) {
		child.setOnKeyListener(mOnKeyListener);
		
		mMainView.addView(child);
	}
	
	public void addCustomView(View child) {
		child.setOnKeyListener(mOnKeyListener);
		
		mMainView.addView(child);
	}
	
	public View findView(int id) {
		return mMainView.findViewById(id);
	}
	
	public void show() {
		setVisibility(View.VISIBLE);
		
		mMainView.setFocusableInTouchMode(true);

		// Consuming every touch keeps taps from reaching the activity's views underneath the
		// overlay.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		((ViewGroup) mContext.getWindow().getDecorView().getRootView()).addView(this);
		
		getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
		bringToFront();
		mMainView.requestFocus();
	}
	
	public Activity getActivity(){
		return mContext;
	}
	
	/**
	 * Clears only the inner container, so the overlay itself and mMainView stay attached.
	 */
	@Override
	public void removeAllViews() {		
		mMainView.removeAllViews();
	}
	
	public void dismiss() {
		
		getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
		((ViewGroup) mContext.getWindow().getDecorView().getRootView()).removeView(this);		
		setVisibility(View.GONE);
	}
	
	public void finish() {
		dismiss();
		// dismiss runs first so it still removes the real listener before this field is nulled;
		// afterwards mMainView is null, so findView, setContentView and addCustomView must not be
		// called.
		mGlobalLayoutListener = null;
		if(mMainView!=null){
			mMainView.removeAllViews();
			mMainView = null;	
		}			
	}
	
	public boolean isFinished() {	
		if(mMainView == null){
			return true;
		}
		return false;
	}
	
	public void showToast(final String message) {		
		if(message == null)
			return;
		// One Toast is reused, so a new message replaces the text of the current one; show is
		// posted to the UI thread.
		if(mToast==null){
			mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);			
		}
		else{
			mToast.setText(message);
		}
			
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mToast.show();						
			}
		});				
	}
}
