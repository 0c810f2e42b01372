package com.ixtelin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap through a matrix that one finger moves and two fingers zoom and turn about their
 * midpoint. Until it is initialized the bitmap is fitted: centred on position (the view centre
 * while position is 0,0) at the smallest scale that covers the whole view.
 */
public class HcImageView extends View {

	public PointF position = new PointF();
	Bitmap bitmap;
	Matrix matrix = new Matrix();
	boolean initialized;
	int fingers;
	float last_x, last_y, last_dist, last_angle;

	public HcImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		initialized = false;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	/**
	 * A copy of the bitmap-to-view matrix.
	 */
	public Matrix getTransform() {
		fit();
		return new Matrix(matrix);
	}

	void fit() {
		if (initialized || bitmap == null || getWidth() == 0)
			return;
		float cx = position.x, cy = position.y;
		if (cx == 0 && cy == 0) {
			cx = getWidth() * 0.5f;
			cy = getHeight() * 0.5f;
		}
		float scale = Math.max(2 * Math.max(cx, getWidth() - cx) / bitmap.getWidth(),
				2 * Math.max(cy, getHeight() - cy) / bitmap.getHeight());
		matrix.setTranslate(-bitmap.getWidth() * 0.5f, -bitmap.getHeight() * 0.5f);
		matrix.postScale(scale, scale);
		matrix.postTranslate(cx, cy);
		initialized = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		fit();
		if (bitmap != null)
			canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		fit();
		int n = event.getPointerCount();
		// the first two fingers' midpoint, their distance and angle
		float x = n > 1 ? (event.getX(0) + event.getX(1)) * 0.5f : event.getX();
		float y = n > 1 ? (event.getY(0) + event.getY(1)) * 0.5f : event.getY();
		float dist = 0, angle = 0;
		if (n > 1) {
			dist = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
			angle = (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
		}
		// a move continues the gesture only with as many fingers as the event before it
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && n == fingers) {
			matrix.postTranslate(x - last_x, y - last_y);
			if (n > 1) {
				matrix.postScale(dist / last_dist, dist / last_dist, x, y);
				matrix.postRotate((float) Math.toDegrees(angle - last_angle), x, y);
			}
			invalidate();
		}
		fingers = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : n;
		last_x = x;
		last_y = y;
		last_dist = dist;
		last_angle = angle;
		return true;
	}
}
