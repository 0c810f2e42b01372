package com.ixtelin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A caption laid over the picture in a FrameLayout. lp is centred, so its leftMargin and topMargin
 * are the offset of the text box's centre from the frame's centre. The view is a square wide
 * enough for the box at any angle, and draws the lines as AddText.save() does: bottom-up from the
 * last line's baseline at the box's bottom edge, turned by angle (radians) about the box centre.
 * One finger moves it, two fingers turn it.
 */
public class HcTextView extends View {

	public String text = "";
	public TextPaint paint = new TextPaint();
	public FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0, Gravity.CENTER);
	public Rect rect = new Rect();
	public float angle;
	public int _5dp;
	EditText edt_input;
	int fingers;
	float last_x, last_y, last_angle;

	public HcTextView(Context context) {
		super(context);
		_5dp = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setTextSize(6 * _5dp);
		setLayoutParams(lp);
	}

	/**
	 * The field the caption is typed in; its text is shown at once.
	 */
	public void setEdt_input(EditText edt_input) {
		this.edt_input = edt_input;
		text = edt_input.getText().toString();
		update();
	}

	/**
	 * Measures the text's lines into rect, resizes the view to fit and redraws it.
	 */
	public void update() {
		rect.set(0, 0, 0, 0);
		Rect bounds = new Rect();
		for (String line : text.split("\n")) {
			paint.getTextBounds(line, 0, line.length(), bounds);
			rect.right = Math.max(rect.right, (int) paint.measureText(line));
			rect.bottom += bounds.height() + _5dp;
		}
		rect.bottom -= _5dp;
		// even, so that in a frame of even size the box centre falls on a whole pixel as in save()
		lp.width = lp.height = ((int) Math.hypot(rect.width(), rect.height()) / 2 + 2 * _5dp) * 2;
		setLayoutParams(lp);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate((float) Math.toDegrees(angle), getWidth() * 0.5f, getHeight() * 0.5f);
		float x = (getWidth() - rect.width()) * 0.5f;
		float y = (getHeight() + rect.height()) * 0.5f;
		String[] lines = text.split("\n");
		Rect bounds = new Rect();
		for (int i = lines.length - 1; i >= 0; i--) {
			canvas.drawText(lines[i], x, y, paint);
			paint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
			y -= bounds.height() + _5dp;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int n = event.getPointerCount();
		// the finger in the frame's coordinates, which stay still while the view moves
		float x = event.getX() + getLeft(), y = event.getY() + getTop();
		// the view itself does not turn, so the fingers' angle is read in its own coordinates
		float angle = n > 1 ? (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)) : 0;
		// a move continues the gesture only with as many fingers as the event before it
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && n == fingers) {
			if (n == 1) {
				int dx = Math.round(x - last_x), dy = Math.round(y - last_y);
				lp.leftMargin += dx;
				lp.topMargin += dy;
				last_x += dx;
				last_y += dy;
			} else {
				this.angle += angle - last_angle;
			}
			update();
		} else {
			last_x = x;
			last_y = y;
		}
		fingers = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? 0 : n;
		last_angle = angle;
		return true;
	}
}
