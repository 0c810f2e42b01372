/*
 * Drives MainEdit and one of its screens for the tests. The constructor saves a photo as PNG and
 * starts MainEdit on it. open() clicks a MainEdit button, checks which activity was asked for and
 * starts it with the same intent. menu() or back() then returns to MainEdit, which open() paused,
 * and reads its picture. The static helpers advance the main looper, read temp_file.jpeg, make
 * one-colour bitmaps and compare colours channel by channel.
 */
package com.dordetec.piceffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A photo of known pixels opened in MainEdit, one of its screens opened from its button, the result read back. */
class Edit {
	/**
	 * The app's working image. temp() decodes it and bytes() reads its raw bytes, so a test can
	 * tell whether a screen rewrote it.
	 */
	static final File TEMP = new File("/data/data/com.dordetec.piceffects/app_PicEffects/temp_file.jpeg");
	ActivityController<MainEdit> main;
	/** The screen open() opened. */
	ActivityController<?> screen;

	/**
	 * The photo goes through a PNG file because MainEdit receives only its path, in the "image"
	 * extra. setup() takes MainEdit through create, start and resume.
	 */
	Edit(Bitmap photo) throws Exception {
		File f = new File("target/photo.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(f);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		main = Robolectric.buildActivity(MainEdit.class, new Intent().putExtra("image", f.getPath())).setup();
	}

	<T extends Activity> T open(int button, Class<T> cls) {
		main.get().findViewById(button).performClick();
		// The intent the click started is reused unchanged, so the screen sees the same extras as
		// on a device.
		Intent i = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// Paused, as it would be while the new screen covers it; back() resumes it.
		main.pause();
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		screen = c;
		T a = c.get();
		// Gives work the screen posted during setup 100 ms of looper time to run before the test
		// touches it.
		idle(100);
		return a;
	}

	/** Picks a menu item of the screen, which closes; MainEdit comes back: its picture. */
	Bitmap menu(Activity a, int item) {
		shadowOf(a).clickMenuItem(item);
		return back(a);
	}

	Bitmap back(Activity a) {
		// Only a screen that has finished hands control back; if it is still open, the assertion
		// fails here instead of the picture being read too early.
		assertTrue(a.isFinishing());
		main.resume();
		return ((BitmapDrawable) ((ImageView) main.get().findViewById(R.id.imageview)).getDrawable()).getBitmap();
	}

	static void idle(int ms) {
		// Advances the main looper's clock by ms and runs every task due in that time; it does not
		// sleep.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Bitmap temp() {
		return BitmapFactory.decodeFile(TEMP.getPath());
	}

	static byte[] bytes() throws Exception {
		return Files.readAllBytes(TEMP.toPath());
	}

	static Bitmap flat(int w, int h, int color) {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		return bm;
	}

	static void near(int expected, int actual) {
		// Compares blue, green and red (shifts 0, 8 and 16) with a tolerance of 5 each, and never
		// alpha. For example, 0x6496C8 against 0xFF6599C6 passes, with differences of 1, 3 and 2.
		// The hex of the actual colour is the failure message.
		for (int s = 0; s < 24; s += 8)
			assertEquals(Integer.toHexString(actual), expected >> s & 255, actual >> s & 255, 5);
	}
}
