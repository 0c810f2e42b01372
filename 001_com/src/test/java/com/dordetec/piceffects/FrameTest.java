/*
 * Adds a Basic frame to a green 200x100 photo through AddFrameBasic. Saving with no frame picked
 * leaves temp_file.jpeg as it was. Each of two frames, once picked, shows its border around the
 * photo. The second frame survives a pause and resume and is saved as a 300x300 image with border
 * and photo. A cancel after picking again leaves the file unchanged.
 */
package com.dordetec.piceffects;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {

	@Test
	public void basicFrameOverThePhoto() throws Exception {
		// the launcher puts the Basic frames in place
		Robolectric.setupActivity(Launcher.class);
		Edit e = new Edit(Edit.flat(200, 100, 0xFF20C040));
		byte[] before = Edit.bytes();
		AddFrameBasic a = e.open(R.id.btn_add_frame, AddFrameBasic.class);
		e.menu(a, R.id.action_save);
		// Nothing was picked, so Save must not rewrite the working image.
		assertArrayEquals(before, Edit.bytes());

		a = e.open(R.id.btn_add_frame, AddFrameBasic.class);
		// One list entry per file the launcher put in Frame/Basic.
		int n = new File(Steps.DIR + "Frame/Basic/").list().length;
		assertEquals(n, a.list_frame.getChildCount());
		int[] border = new int[2];
		for (int i = 0; i < 2; i++) {
			a.list_frame.performItemClick(a.list_frame.getChildAt(i), i, i);
			// Gives the picked frame 600 ms of looper time to load and draw.
			Edit.idle(600);
			// The border colour is read from the frame file itself, at (5, 5).
			border[i] = BitmapFactory.decodeFile(a.all_frame.get(i)).getPixel(5, 5);
			ImageView f = a.frame_image;
			Bitmap shot = Bitmap.createBitmap(a.full_image.getWidth(), a.full_image.getHeight(), Bitmap.Config.ARGB_8888);
			a.full_image.draw(new Canvas(shot));
			// Three pixels inside frame_image's top-left corner must show the frame's border, and
			// its centre the photo. near() ignores alpha, so 0x20C040 matches the opaque green.
			Edit.near(border[i], shot.getPixel(f.getLeft() + 3, f.getTop() + 3));
			Edit.near(0x20C040, shot.getPixel(f.getLeft() + f.getWidth() / 2, f.getTop() + f.getHeight() / 2));
		}
		// The two frames must differ, or the loop could not show that picking switches them.
		assertNotEquals(border[0], border[1]);
		// away and back: the chosen frame stays
		e.screen.pause().stop().restart().resume();
		Steps.shot(a.full_image);
		Bitmap back = e.menu(a, R.id.action_save);
		Bitmap saved = Edit.temp();
		assertEquals(300, saved.getWidth());
		assertEquals(300, saved.getHeight());
		// Border at the top-left and on the right edge at (295, 150); the photo at (40, 40) and in
		// the middle.
		Edit.near(border[1], saved.getPixel(5, 5));
		Edit.near(border[1], saved.getPixel(295, 150));
		Edit.near(0x20C040, saved.getPixel(40, 40));
		Edit.near(0x20C040, saved.getPixel(150, 150));
		// MainEdit shows the framed image as well.
		Edit.near(border[1], back.getPixel(5, 5));

		before = Edit.bytes();
		a = e.open(R.id.btn_add_frame, AddFrameBasic.class);
		a.list_frame.performItemClick(a.list_frame.getChildAt(0), 0, 0);
		Edit.idle(600);
		// Cancelled after a pick: the bytes from before must stay.
		e.menu(a, R.id.action_cancel);
		assertArrayEquals(before, Edit.bytes());
	}
}
