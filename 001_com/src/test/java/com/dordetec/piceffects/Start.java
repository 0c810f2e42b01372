/*
 * Takes the started Intent from the launcher's shadow and builds that class as a new activity,
 * then draws the decor view of whichever activity is current into an ARGB bitmap.
 */
package com.dordetec.piceffects;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/**
 * The README's start command: runs the app from its launcher (or, with -Dscreen=frames|meme, the
 * screen that entry opens) and writes a PNG of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		StubServer.ensureRunning();
		Activity a = Robolectric.buildActivity(Launcher.class).setup().get();
		String screen = System.getProperty("screen");
		if (screen != null) {
			// Any value other than "meme" presses the frames button.
			a.findViewById("meme".equals(screen) ? R.id.btn_meme : R.id.btn_frames).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			// asSubclass throws ClassCastException if the started class is not an Activity.
			a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			// The condition is never true, so the wait runs as long as waitFor allows, giving the
			// screen time to load before it is drawn.
			LauncherTest.waitFor(() -> false);
		}
		View v = a.getWindow().getDecorView();
		// The size is the laid-out decor view; createBitmap throws if either side is zero.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// A relative path, so the target folder must exist under the working directory.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
