/*
 * Drives the meme flow end to end with native graphics. The launcher's meme button opens
 * ManagerMeme, which lists images from the stub server, and tapping one downloads it into
 * temp_file.jpeg and opens AddMeme. Each AddMeme reads the file the step before it wrote.
 * Add-more-text bakes the caption and starts AddMeme again, Save writes the final file and opens
 * AddDone, and Cancel leaves the file alone. The calls to Steps move the main looper and read the
 * working file between steps.
 */
package com.dordetec.piceffects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemeTest {

	@Test
	public void meme() throws Exception {
		// The grid's list and images come from the stub server, so it is started before the
		// launcher's intent is built.
		StubServer.ensureRunning();
		ManagerMeme memes = Robolectric.buildActivity(ManagerMeme.class, Steps.launch(R.id.btn_meme)).setup().get();
		// until gives up after 100 rounds without failing; an empty grid then fails the next
		// assertion as 8 against 0.
		Steps.until(() -> memes.grid.getCount() > 0);
		assertEquals(8, memes.grid.getCount());
		for (int i = 0; i < 8; i++)
			assertEquals("http://api.example/images/meme/" + (i + 1) + ".jpg", memes.adapter.getItem(i).getImage());

		// the second meme becomes the working image
		Intent edit = Steps.tap(memes, memes.grid, 1);
		// The raw bytes the stub serves for the second item; comparing bytes means the download
		// must be stored unchanged.
		byte[] meme = StubServer.class.getResourceAsStream("images/meme/2.jpg").readAllBytes();
		assertArrayEquals(meme, Files.readAllBytes(Paths.get(Steps.DIR, "temp_file.jpeg")));
		AddMeme first = Robolectric.buildActivity(AddMeme.class, edit).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) first.findViewById(R.id.add_text_image)).getDrawable()).getBitmap();
		// (80, 60) is the centre of the 160x120 picture; this colour is compared later with the
		// saved file's corner.
		int colour = shown.getPixel(80, 60);
		// The picture is not black there, so the black pixels found later can only come from
		// captions.
		assertFalse(Steps.near(Color.BLACK, colour));
		assertTrue(shown.sameAs(Steps.temp()));

		// a caption, black on the picture, dragged up; addText bakes it and opens AddMeme again
		((EditText) first.findViewById(R.id.txt_text)).setText("HI");
		// A press at (10, 10) then a move to (10, -50) drags the caption 60 pixels up.
		first.text2add.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		first.text2add.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -50, 0));
		// Idling the main looper lets the drag reach layout and drawing before the screenshot.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap screen = Steps.shot(first.findViewById(R.id.frame_image));
		assertTrue(black(screen, 0, screen.getHeight() / 2));
		assertFalse(black(screen, screen.getHeight() / 2, screen.getHeight()));
		// Add-more-text bakes the caption into temp_file.jpeg and finishes this AddMeme.
		first.findViewById(R.id.btn_add_more_text).performClick();
		assertTrue(first.isFinishing());
		Bitmap baked = Steps.temp();
		// In the 160x120 file the dragged caption lies in rows 20 to 40, and rows 50 to 70, where
		// an undragged caption sits, are still free.
		assertTrue(black(baked, 20, 40));
		assertFalse(black(baked, 50, 70));
		Intent more = shadowOf(first).getNextStartedActivity();
		assertEquals(AddMeme.class.getName(), more.getComponent().getClassName());

		// a second caption, where it was typed; Save keeps both and AddDone shows them
		AddMeme second = Robolectric.buildActivity(AddMeme.class, more).setup().get();
		((EditText) second.findViewById(R.id.txt_text)).setText("HI");
		// The second caption is not dragged, so Save bakes it at its typed place in the middle.
		shadowOf(second).clickMenuItem(R.id.action_save);
		Bitmap saved = Steps.temp();
		// Baking keeps the picture's 160x120 size.
		assertEquals(160, saved.getWidth());
		assertEquals(120, saved.getHeight());
		// The corner still matches the colour sampled at the centre within near's tolerance, so
		// baking leaves the picture itself unchanged.
		assertTrue(Steps.near(colour, saved.getPixel(2, 2)));
		assertTrue(black(saved, 20, 40));
		assertTrue(black(saved, 50, 70));
		// Takes the intent Save started and checks that AddDone shows temp_file.jpeg.
		Steps.done(second);

		// Cancel writes nothing
		byte[] before = Files.readAllBytes(Paths.get(Steps.DIR, "temp_file.jpeg"));
		// Started from the same intent as the second screen, so it works on the file Save just
		// wrote.
		AddMeme third = Robolectric.buildActivity(AddMeme.class, more).setup().get();
		((EditText) third.findViewById(R.id.txt_text)).setText("NO");
		// cancel asserts that the activity finishes and starts nothing; the byte check below shows
		// it also wrote nothing.
		Steps.cancel(third);
		assertArrayEquals(before, Files.readAllBytes(Paths.get(Steps.DIR, "temp_file.jpeg")));
	}

	/** Whether a row from top to bottom holds a black pixel. */
	static boolean black(Bitmap bitmap, int top, int bottom) {
		// Scans rows top up to but not including bottom across the full width and stops at the
		// first near-black pixel.
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (Steps.near(Color.BLACK, bitmap.getPixel(x, y)))
					return true;
		// An empty range such as top equal to bottom also ends here with false.
		return false;
	}
}
