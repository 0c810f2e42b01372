/*
 * Tests the launcher and photo editing. launcherOpensItsScreens checks that the launcher restores
 * the Basic frame file and that its three buttons start the frames screen, the meme screen and a
 * picker. The frames and meme screens must each log their analytics hit and load their banner
 * through AsyncLoadAds. editPhoto answers the picker through the Gallery provider with a 1600x1200
 * green JPEG. It checks that MainEdit shows and saves a 320x240 copy with its banner, and that a
 * cancelled pick starts nothing. waitFor() lets background work and the main looper run until a
 * condition holds.
 */
package com.dordetec.piceffects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;

import com.ixtelin.utils.AsyncLoadAds;
import com.ixtelin.view.ImageViewMainEdit;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** Start, edit a photo, ads and analytics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {
	static final String APP = "/data/data/com.dordetec.piceffects/app_PicEffects/";

	/** The gallery's answer: the DATA column holds the photo's path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set before each query; every query answers with this one path, whatever the URI.
		 */
		static String path;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// One row with only the DATA column, which is where the launcher reads the file path.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}
		public String getType(Uri u) { return "image/jpeg"; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Lets background work and the main looper run until done (at most some 10 s). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round sleeps 20 ms of real time, so background threads run, and then advances the
		// looper by 100 ms. After 500 rounds it returns without failing; callers assert the
		// condition again.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The screen's banner was loaded through AsyncLoadAds (its listener). */
	static boolean banner(Activity a) {
		// Reads the ad view's listener field by reflection and checks that it is an AsyncLoadAds.
		return ReflectionHelpers.getField(a.findViewById(R.id.meanscr_adView_banner), "listener") instanceof AsyncLoadAds;
	}

	/** Launcher → "Edit a photo" → picker answers with a 1600x1200 green JPEG → MainEdit. */
	static MainEdit openPhoto() throws Exception {
		File photo = new File("target/launcher/photo.jpg");
		// The file is in target/, so the picker's answer can name a real path.
		photo.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF00C000);
		b.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
		Gallery.path = photo.getAbsolutePath();
		// Registered under the authority "gallery", which matches the URI returned at 771.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		Launcher l = Robolectric.buildActivity(Launcher.class).setup().get();
		l.findViewById(R.id.btn_edit_photo).performClick();
		Intent pick = shadowOf(l).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(l).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/1")));
		Intent edit = shadowOf(l).getNextStartedActivity();
		// The launcher passes on the path from the DATA column, not the URI.
		assertEquals(Gallery.path, edit.getStringExtra("image"));
		return Robolectric.buildActivity(MainEdit.class, edit).setup().get();
	}

	@Test
	public void launcherOpensItsScreens() throws Exception {
		StubServer.ensureRunning();
		// Deleted first, so the launcher's startup must write it again.
		new File(APP + "Frame/Basic/frame_01.png").delete();
		Launcher l = Robolectric.buildActivity(Launcher.class).setup().get();
		assertTrue(new File(APP + "Frame/Basic/frame_01.png").exists());
		int[] ids = { R.id.btn_edit_photo, R.id.btn_frames, R.id.btn_meme };
		String[] texts = { "Edit a photo", "Frames", "Meme" };
		for (int i = 0; i < 3; i++)
			assertEquals(texts[i], ((Button) l.findViewById(ids[i])).getText().toString());
		l.findViewById(R.id.btn_frames).performClick();
		Intent frames = shadowOf(l).getNextStartedActivity();
		assertEquals(ManagerFrame.class.getName(), frames.getComponent().getClassName());
		l.findViewById(R.id.btn_meme).performClick();
		Intent meme = shadowOf(l).getNextStartedActivity();
		assertEquals(ManagerMeme.class.getName(), meme.getComponent().getClassName());
		l.findViewById(R.id.btn_edit_photo).performClick();
		assertEquals(Intent.ACTION_PICK, shadowOf(l).getNextStartedActivity().getAction());
		// Each screen sends its analytics hit and loads its banner through AsyncLoadAds.
		ShadowLog.clear();
		Activity mf = Robolectric.buildActivity(ManagerFrame.class, frames).setup().get();
		Activity mm = Robolectric.buildActivity(ManagerMeme.class, meme).setup().get();
		waitFor(() -> banner(mf) && banner(mm));
		String log = ShadowLog.getLogsForTag("GAV3").toString();
		// Both screens' names must appear among the GAV3 logs.
		assertTrue(log, log.contains("FrameFull On-Off PicEffects") && log.contains("Meme PicEffects"));
		// Asserted again because waitFor gives up without failing.
		assertTrue(banner(mf) && banner(mm));
	}

	@Test
	public void editPhoto() throws Exception {
		// Deleted so the size checks at 816 can only pass if MainEdit writes the file again.
		new File(APP + "temp_file.jpeg").delete();
		MainEdit me = openPhoto();
		Bitmap shown = ((BitmapDrawable) ((ImageViewMainEdit) me.findViewById(R.id.imageview)).getDrawable()).getBitmap();
		// 1600x1200 is reduced to 320x240, a fifth on each side, keeping the 4:3 shape.
		assertEquals(320, shown.getWidth());
		assertEquals(240, shown.getHeight());
		// The green channel, which is 0xC0 in the source, allowing 8 for JPEG loss.
		assertEquals(0xC0, (shown.getPixel(160, 120) >> 8) & 0xFF, 8);
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Only the dimensions are read, not the pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(APP + "temp_file.jpeg", o);
		assertEquals(320, o.outWidth);
		assertEquals(240, o.outHeight);
		waitFor(() -> banner(me));
		assertTrue(banner(me));
		// Cancelled picker: the launcher stays, nothing starts.
		Launcher l = Robolectric.buildActivity(Launcher.class).setup().get();
		l.findViewById(R.id.btn_edit_photo).performClick();
		shadowOf(l).receiveResult(shadowOf(l).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// After a cancel nothing is started and the launcher does not close.
		assertNull(shadowOf(l).getNextStartedActivity());
		assertFalse(l.isFinishing());
	}
}
