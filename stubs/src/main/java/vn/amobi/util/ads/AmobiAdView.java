// Stand-in for the Amobi ad SDK, which can't be had here: a banner view that shows nothing and
// reports "loaded" to its listener.
package vn.amobi.util.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AmobiAdView extends View {

	public enum WidgetSize {
		SMALL, FULL_SCREEN
	}

	private AdEventInterface listener;

	public AmobiAdView(Context context) {
		super(context);
	}

	public AmobiAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// No ad is drawn, so the view takes no height.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	public void setEventListener(AdEventInterface listener) {
		this.listener = listener;
	}

	public void loadAd(WidgetSize size) {
		if (listener != null)
			listener.onAdViewLoaded();
	}
}
