/*
 * Fills downloaded frames with photos, using a faked gallery, and checks the saved result. A
 * one-photo frame goes through PickImage to AddFrameAlone, where the test saves, leaves and
 * returns, and finally cancels. Side-by-side and stacked two-photo frames go through
 * AddFrameDouble, which also runs once with only its first photo. pick() answers the gallery
 * request a button starts with a RoboCursor on the content resolver. saved() reads temp_file.jpeg
 * and checks its size and three of its pixels.
 */
package com.dordetec.piceffects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ixtelin.fragment.all.FragFrameAlone;
import com.ixtelin.fragment.all.FragFrameDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a screen narrower than the frames, which show scaled down
@Config(qualifiers = "w100dp")
public class FrameFillTest {
	/**
	 * Both opaque, so that Steps.near can compare them with saved pixels.
	 */
	static final int RED = 0xFFFF0000, YELLOW = 0xFFFFFF00;

	@Test
	public void fillFrames() throws Exception {
		StubServer.ensureRunning();
		// Two 200x150 one-colour PNGs, named by their colour in hex, for example "ffff0000.png".
		String red = photo(RED), yellow = photo(YELLOW);
		ManagerFrame frames = Robolectric.buildActivity(ManagerFrame.class, Steps.launch(R.id.btn_frames)).setup().get();
		((ViewPager) frames.findViewById(R.id.pager)).setCurrentItem(1);

		// one photo (frame 2)
		PickImage picker = Robolectric.buildActivity(PickImage.class,
				Steps.tap(frames, ((FragFrameAlone) Steps.tab(frames, 1)).grid, 0)).setup().get();
		// Written when the alone grid is tapped; PickImage must show exactly this bitmap.
		Bitmap frame = BitmapFactory.decodeFile(Steps.DIR + "temp_frame.png");
		ImageView shown = (ImageView) picker.findViewById(R.id.frame_image);
		Steps.until(() -> shown.getDrawable() != null);
		// sameAs compares size, configuration and every pixel.
		assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(frame));
		// an item with no file path leaves the picker as it is
		pick(picker, picker.findViewById(R.id.btn_pick_image), red, "_id");
		// The only activity found is the chooser the button opened, so the unusable answer started
		// no fill screen.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(picker).getNextStartedActivity().getAction());
		pick(picker, picker.findViewById(R.id.btn_pick_image), red);
		Intent fill = shadowOf(picker).getNextStartedActivity();
		// Resolved through the package manager, so the check holds whether or not the intent names
		// its component.
		assertEquals(AddFrameAlone.class.getName(), picker.getPackageManager().resolveActivity(fill, 0).activityInfo.name);
		ActivityController<AddFrameAlone> away = Robolectric.buildActivity(AddFrameAlone.class, fill).setup();
		AddFrameAlone alone = away.get();
		// Waits until the screen has set lp before the lifecycle is cycled or the menu used.
		Steps.until(() -> alone.lp != null);
		// away and back before saving
		away.pause().stop().restart().resume();
		shadowOf(alone).clickMenuItem(R.id.action_save);
		// With one photo, RED must appear at both points given.
		saved(frame, "60#80#30#40", RED);
		Steps.done(alone);

		// Deleted so that only a cancel that still writes could bring it back.
		new File(Steps.DIR + "temp_file.jpeg").delete();
		Steps.cancel(Robolectric.buildActivity(AddFrameAlone.class, fill).setup().get());
		assertFalse(new File(Steps.DIR + "temp_file.jpeg").exists());

		// two photos, side by side (frame 1) and stacked (frame 3)
		FragFrameDouble two = (FragFrameDouble) Steps.tab(frames, 2);
		Intent side = Steps.tap(frames, two.grid, 0);
		Steps.done(fillDouble(side, red, yellow));
		// the first photo alone: nothing in the second window
		AddFrameDouble one = Robolectric.buildActivity(AddFrameDouble.class, side).setup().get();
		// ratio is set once the frame is laid out; the picks below need it.
		Steps.until(() -> one.ratio > 0);
		pick(one, one.findViewById(R.id.btn_pick_1), red);
		shadowOf(one).clickMenuItem(R.id.action_save);
		// The second window is left empty, so its point in the saved image is black.
		saved(BitmapFactory.decodeFile(side.getStringExtra("frame")), side.getStringExtra("coordinates"), 0xFF000000);
		// The second double frame is the stacked one.
		fillDouble(Steps.tap(frames, two.grid, 1), red, yellow);
	}

	/** Places the buttons, cancels the first pick, picks both photos, saves. */
	AddFrameDouble fillDouble(Intent open, String photo1, String photo2) throws Exception {
		AddFrameDouble screen = Robolectric.buildActivity(AddFrameDouble.class, open).setup().get();
		Steps.until(() -> screen.ratio > 0);
		Bitmap frame = BitmapFactory.decodeFile(open.getStringExtra("frame"));
		View image = screen.findViewById(R.id.frame_image), slot1 = screen.findViewById(R.id.imageview1),
				slot2 = screen.findViewById(R.id.imageview2), pick1 = screen.findViewById(R.id.btn_pick_1),
				pick2 = screen.findViewById(R.id.btn_pick_2);
		String coordinates = open.getStringExtra("coordinates");
		String[] c = coordinates.split("#");
		// The frame's on-screen scale. On the 100dp-wide screen it must be under 0.9, so positions
		// must really be scaled.
		float ratio = (float) image.getHeight() / frame.getHeight();
		assertTrue(ratio < 0.9);
		int[] at = new int[2], button = new int[2];
		image.getLocationInWindow(at);
		// For i = 0 and 1 the loop checks pick1's x and y against c[0] and c[1]; for i = 2 and 3
		// it checks pick2 against c[2] and c[3]. Each button's centre must lie within 2 px of the
		// image's origin plus the coordinate times ratio. For example, with 42#60#118#60 and a
		// ratio of 0.5, button 1 is centred at (21, 30) from the image's corner.
		for (int i = 0; i < 4; i++) {
			(i < 2 ? pick1 : pick2).getLocationInWindow(button);
			assertEquals(at[i % 2] + Float.parseFloat(c[i]) * ratio, button[i % 2] + pick1.getWidth() / 2, 2);
		}
		// A cancelled pick keeps the button visible and leaves the slot transparent (centre 0).
		pick(screen, pick1, null);
		assertEquals(View.VISIBLE, pick1.getVisibility());
		assertEquals(0, Steps.centre(Steps.shot(slot1)));
		pick(screen, pick1, photo1);
		pick(screen, pick2, photo2);
		assertTrue(Steps.near(RED, Steps.centre(Steps.shot(slot1))));
		assertTrue(Steps.near(YELLOW, Steps.centre(Steps.shot(slot2))));
		shadowOf(screen).clickMenuItem(R.id.action_save);
		saved(frame, coordinates, YELLOW);
		return screen;
	}

	/** temp_file.jpeg: the frame's size, the frame on top, RED at x1#y1 and colour2 at x2#y2 under it. */
	static void saved(Bitmap frame, String points, int colour2) {
		// The pixel at (2, 2) must match the frame's, because the frame is drawn over the photos.
		Bitmap saved = Steps.temp();
		String[] p = points.split("#");
		assertEquals(frame.getWidth(), saved.getWidth());
		assertEquals(frame.getHeight(), saved.getHeight());
		assertTrue(Steps.near(frame.getPixel(2, 2), saved.getPixel(2, 2)));
		assertTrue(Steps.near(RED, saved.getPixel(Integer.parseInt(p[0]), Integer.parseInt(p[1]))));
		assertTrue(Steps.near(colour2, saved.getPixel(Integer.parseInt(p[2]), Integer.parseInt(p[3]))));
	}

	/** Taps the button and answers the gallery it opens: a content URI whose DATA is the photo's path, or cancelled (null). */
	static void pick(Activity activity, View button, String photo) {
		// The usual answer puts the path in the DATA column; the four-argument form lets a test
		// use another column.
		pick(activity, button, photo, MediaStore.Images.Media.DATA);
	}

	static void pick(Activity activity, View button, String photo, String column) {
		button.performClick();
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(column));
		// One row holding the path, or null when the pick is cancelled.
		cursor.setResults(new Object[][] { { photo } });
		Uri uri = Uri.parse("content://gallery/photo");
		shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
		// Answers the intent the button started for a result. A null photo gives RESULT_CANCELED
		// with no data; otherwise the result is OK with the URI registered above.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, photo == null ? null : new Intent().setData(uri));
	}

	/** A photo of one colour, in target/. */
	static String photo(int colour) throws Exception {
		Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(colour);
		// Written under target/ by absolute path, since the screens open it by path.
		File file = new File("target", Integer.toHexString(colour) + ".png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}
}
