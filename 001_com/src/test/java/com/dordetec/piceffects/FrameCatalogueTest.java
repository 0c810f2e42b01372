/*
 * Tests ManagerFrame's frame catalogue against StubServer. With the server down the grid stays
 * empty; with it up, the first two tabs fill with a first page of 12. Scrolling to the end adds
 * exactly one more page, and a category replaces the list. Swiping to the third tab moves the tab
 * indicator, and tapping frames starts PickImage or AddFrameDouble with the expected extras. ids()
 * turns an adapter into a short string that each assertion compares.
 */
package com.dordetec.piceffects;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixtelin.fragment.all.FragFrameAll;
import com.ixtelin.fragment.all.FragFrameAlone;
import com.ixtelin.fragment.all.FragFrameDouble;
import com.ixtelin.models.AdapterGridFrame;
import com.sileria.android.view.HorzListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a screen on which the first page's last row is out of view
@Config(qualifiers = "h400dp")
public class FrameCatalogueTest {

	@Test
	public void catalogue() throws Exception {
		// the server down: the grid stays empty, nothing crashes
		StubServer.stop();
		Intent open = Steps.launch(R.id.btn_frames);
		ManagerFrame frames = Robolectric.buildActivity(ManagerFrame.class, open).setup().get();
		Steps.settle();
		// Tab 0 is the FragFrameAll grid, which must be empty rather than failing.
		assertEquals(0, ((FragFrameAll) Steps.tab(frames, 0)).grid.getCount());

		// A second ManagerFrame is built from the same intent, now with the server up, so the
		// first screen's state plays no part.
		StubServer.ensureRunning();
		ManagerFrame screen = Robolectric.buildActivity(ManagerFrame.class, open).setup().get();
		FragFrameAll all = (FragFrameAll) Steps.tab(screen, 0);
		FragFrameAlone alone = (FragFrameAlone) Steps.tab(screen, 1);
		Steps.until(() -> all.grid.getCount() > 0 && alone.grid.getCount() > 0);
		// The first page holds 12 frames. In the all tab every odd id carries coordinates ("+");
		// the alone tab lists only even ids.
		assertEquals("1+ 2 3+ 4 5+ 6 7+ 8 9+ 10 11+ 12", ids(all.adapter));
		assertEquals("2 4 6 8 10 12 14 16 18 20 22 24", ids(alone.adapter));

		// scrolling to the end loads page 2, once
		all.grid.setSelection(11);
		// Waits for the second page to start arriving. settle() then lets a duplicate load run if
		// there were one, so a count of 24, not 36, shows that page 2 came once.
		Steps.until(() -> all.grid.getCount() > 12);
		Steps.settle();
		assertEquals(24, all.grid.getCount());
		assertTrue(ids(all.adapter).endsWith(" 12 13+ 14 15+ 16 17+ 18 19+ 20 21+ 22 23+ 24"));

		// Picks the second category, whose frames (ids 27 to 34) replace the old list instead of
		// being appended.
		holiday(all);
		Steps.until(() -> all.adapter.getCount() > 0);
		assertEquals("27+ 28 29+ 30 31+ 32 33+ 34", ids(all.adapter));

		// swiping to the third tab turns its indicator on, the first's off
		View tab1 = screen.findViewById(R.id.tab_1), tab3 = screen.findViewById(R.id.tab_3);
		int on = Steps.centre(BitmapFactory.decodeResource(screen.getResources(), R.drawable.tab_on));
		// The two drawables must differ at their centres, or the indicator checks below could not
		// tell on from off.
		assertNotEquals(on, Steps.centre(BitmapFactory.decodeResource(screen.getResources(), R.drawable.tab_off)));
		assertEquals(on, Steps.centre(Steps.shot(tab1)));
		((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
		FragFrameDouble two = (FragFrameDouble) Steps.tab(screen, 2);
		// Polls until the third tab's grid has loaded and its indicator is drawn as on.
		Steps.until(() -> two.grid.getCount() > 0 && Steps.centre(Steps.shot(tab3)) == on);
		// The two-photo tab lists exactly the frames that ids() marks with "+".
		assertEquals("1+ 3+ 5+ 7+ 9+ 11+ 13+ 15+ 17+ 19+ 21+ 23+", ids(two.adapter));
		assertEquals(on, Steps.centre(Steps.shot(tab3)));
		assertNotEquals(on, Steps.centre(Steps.shot(tab1)));

		// Deleted so that the file compared at 425 can only come from this tap.
		new File(Steps.DIR + "temp_frame.png").delete();
		Intent pick = Steps.tap(screen, alone.grid, 0);
		assertEquals(PickImage.class.getName(), pick.getComponent().getClassName());
		assertEquals(Steps.DIR + "temp_frame.png", pick.getStringExtra("frame_meme"));
		// The alone tab's first frame is id 2, so the saved file must match the server's 2.png
		// byte for byte.
		assertArrayEquals(StubServer.class.getResourceAsStream("images/frame/2.png").readAllBytes(),
				Files.readAllBytes(Paths.get(Steps.DIR, "temp_frame.png")));
		Intent fill = Steps.tap(screen, two.grid, 0);
		assertEquals(AddFrameDouble.class.getName(), fill.getComponent().getClassName());
		// The first double frame's coordinates and type reach AddFrameDouble as "#"-joined
		// strings.
		assertEquals("42#60#118#60", fill.getStringExtra("coordinates"));
		assertEquals("80#0", fill.getStringExtra("coordinates_type"));
	}

	/** The frames' ids, "+" marking a two-photo one. */
	static String ids(AdapterGridFrame adapter) {
		// Each item's image path, stripped of its directories and of ".png", gives its id. For
		// example, ".../images/frame/3.png" with coordinates becomes "3+". The items are joined by
		// spaces and trimmed, so an empty adapter gives "".
		String ids = "";
		for (int i = 0; i < adapter.getCount(); i++)
			ids += " " + adapter.getItem(i).getImage().replaceAll(".*/", "").replace(".png", "")
					+ (adapter.getItem(i).getCoordinates() == null ? "" : "+");
		return ids.trim();
	}

	/** A category chosen while the server is down empties the grid (its old frames stayed, and a tap on one crashed). */
	@Test
	public void categoryWhileDown() throws Exception {
		// The grid loads first, so it holds frames from before the server stops.
		StubServer.ensureRunning();
		ManagerFrame screen = Robolectric.buildActivity(ManagerFrame.class, Steps.launch(R.id.btn_frames)).setup().get();
		FragFrameAll all = (FragFrameAll) Steps.tab(screen, 0);
		Steps.until(() -> all.grid.getCount() > 0);
		StubServer.stop();
		holiday(all);
		Steps.settle();
		// Counts child views, not adapter items, so any frame still drawn fails the test.
		assertEquals(0, all.grid.getChildCount());
	}

	static void holiday(FragFrameAll all) {
		// The category strip is the HorzListView with id tab_2 inside the fragment's view;
		// position 1 is the category whose frames are ids 27 to 34.
		HorzListView kinds = (HorzListView) all.getView().findViewById(R.id.tab_2);
		kinds.performItemClick(kinds.getChildAt(1), 1, 1);
	}
}
