/*
 * Checks QplayDialog as an overlay on a plain Robolectric Activity. Showing it attaches it to the
 * window's decor view, and content sits inside a container that is the dialog's first child.
 * Full-screen mode widens that container to the decor's width, showToast raises a toast, and a
 * Back key sent to the decor finishes the dialog and detaches it.
 */
package vn.elnovio.util.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QplayDialogTest {

	@Test
	public void overlayOnActivity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		QplayDialog dialog = new QplayDialog(activity);
		dialog.setContentView(android.R.layout.simple_list_item_1);
		TextView label = new TextView(activity);
		dialog.setContentView(label);
		dialog.show();
		// Drains the main looper so queued attach and layout work has run before parent,
		// visibility and widths are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(decor, dialog.getParent());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		// The layout's text1 view is still found after the second setContentView, while the label
		// is nested one container below the dialog.
		assertNotNull(dialog.findView(android.R.id.text1));
		assertSame(dialog, ((View) label.getParent()).getParent());
		int width = dialog.getChildAt(0).getWidth();
		dialog.setFullScreen(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.getChildAt(0).getWidth() > width);
		assertEquals(decor.getWidth(), dialog.getChildAt(0).getWidth());

		dialog.showToast("Saved");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());

		// The key goes to the decor, not the dialog, so the dialog gets Back through the window it
		// overlays.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isFinished());
		assertNull(dialog.getParent());
	}
}
