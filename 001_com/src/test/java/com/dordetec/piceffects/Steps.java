package com.dordetec.piceffects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the frame and meme tests share. */
class Steps {
	static final String DIR = "/data/data/com.dordetec.piceffects/app_PicEffects/";

	/** The Intent the launcher's button starts. */
	static Intent launch(int button) {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		launcher.findViewById(button).performClick();
		return shadowOf(launcher).getNextStartedActivity();
	}

	/** Runs the main looper's clock (Picasso, handlers) and sleeps (AsyncTasks) until done, or 100 rounds. */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	/** Lets failed background work end. */
	static void settle() throws InterruptedException {
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Taps the item of a grid and returns the screen it opens once its download is done. */
	static Intent tap(Activity activity, AdapterView<?> grid, int position) throws InterruptedException {
		until(() -> grid.getCount() > position);
		shadowOf(activity).clearNextStartedActivities();
		grid.performItemClick(grid.getChildAt(position), position, position);
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** ManagerFrame's page i. */
	static Fragment tab(ManagerFrame frames, int i) {
		return frames.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
	}

	/** The view as it draws. */
	static Bitmap shot(View view) {
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}

	static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	static Bitmap temp() {
		return BitmapFactory.decodeFile(DIR + "temp_file.jpeg");
	}

	/** Whether two colours differ by less than JPEG's rounding. */
	static boolean near(int c, int d) {
		int diff = 0;
		for (int shift = 0; shift < 32; shift += 8)
			diff += Math.abs((c >>> shift & 255) - (d >>> shift & 255));
		return diff < 40;
	}

	/** Cancel closes the activity and opens nothing. */
	static void cancel(Activity activity) {
		shadowOf(activity).clearNextStartedActivities();
		shadowOf(activity).clickMenuItem(R.id.action_cancel);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** AddDone, opened by the activity's save, shows temp_file.jpeg. */
	static void done(Activity saver) throws InterruptedException {
		AddDone done = Robolectric.buildActivity(AddDone.class, shadowOf(saver).getNextStartedActivity()).setup().get();
		ImageView image = (ImageView) done.findViewById(R.id.image);
		until(() -> image.getDrawable() != null);
		assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(temp()));
	}
}
