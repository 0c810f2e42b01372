/*
 * Checks the Save and Share menu items of MainEdit and AddDone against the files they leave in the
 * PicEffects folder on external storage. saveAndShare saves twice, then shares while no fb
 * activity is registered. Each of these clicks must add one new file, byte-equal to
 * temp_file.jpeg, and broadcast a media scan for it. After the fb share activity is registered, it
 * expects a chooser aimed at that package whose stream names the one file just written. The test
 * runs this for both activities, then deletes the working file and expects save_error, no file and
 * no started activity.
 */
package com.dordetec.piceffects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Save and Share from MainEdit (launcher → photo) and AddDone (as AddMeme starts it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
	/**
	 * Saved and shared copies land here; names() diffs its listing to find each new file.
	 */
	File dir = new File(Environment.getExternalStorageDirectory(), "PicEffects");
	/**
	 * The working image that both activities save from.
	 */
	File temp = new File(LauncherTest.APP + "temp_file.jpeg");
	/**
	 * Registered or removed to make the package manager show this share app as installed or
	 * absent.
	 */
	ComponentName fb = new ComponentName("com.facebook.katana", "com.facebook.katana.Share");

	/**
	 * Builds a fresh mutable set on every call, so callers can removeAll on it without touching
	 * later listings.
	 */
	Set<String> names() {
		// list() is null while the folder does not exist yet, which counts as no files.
		String[] l = dir.list();
		return new HashSet<String>(Arrays.asList(l == null ? new String[0] : l));
	}

	/**
	 * Registers an activity that answers ACTION_SEND with image/jpeg, so queries for share targets
	 * find it.
	 */
	static void sender(ShadowPackageManager pm, ComponentName c) throws Exception {
		pm.addActivityIfNotPresent(c);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addDataType("image/jpeg");
		pm.addIntentFilterForActivity(c, send);
	}

	/** Saves twice, shares with no facebook app, then with one. */
	void saveAndShare(Activity a, String name) throws Exception {
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		// The first run registers fb at its end, so it is removed again here to start each run
		// without it.
		pm.removeActivity(fb);
		// A phone always has some app that takes image/jpeg; here a mail app, not facebook.
		sender(pm, new ComponentName("com.example.mail", "com.example.mail.Send"));
		// Read once: every file saved in the loop must match these bytes.
		byte[] work = Files.readAllBytes(temp.toPath());
		// Rounds 1 and 2 save and round 3 shares; sharing without fb still writes a file.
		for (int i = 1; i <= 3; i++) {
			Set<String> before = names();
			// Clearing first makes get(0) below the scan broadcast of this click.
			shadowOf(a.getApplication()).clearBroadcastIntents();
			shadowOf(a).clickMenuItem(i < 3 ? R.id.action_main_save : R.id.action_main_share);
			Set<String> added = names();
			added.removeAll(before);
			// Exactly one new name per click, so every save must pick a name not already in the
			// folder.
			assertEquals(1, added.size());
			if (i < 3)
				assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
			String n = added.iterator().next();
			// The name is also the failure message; for MainEdit the pattern takes names such as
			// PE_-42photo.jpg.
			assertTrue(n, n.matches(name));
			File f = new File(dir, n);
			assertArrayEquals(work, Files.readAllBytes(f.toPath()));
			Intent scan = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
			assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
			assertEquals(Uri.fromFile(f), scan.getData());
		}
		// After the round-3 share, the latest toast names the missing app and no activity was
		// started.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("facebook"));
		assertNull(shadowOf(a).getNextStartedActivity());
		sender(pm, fb);
		Set<String> before = names();
		shadowOf(a).clickMenuItem(R.id.action_main_share);
		// Sharing with fb present saves first, with the same success toast.
		assertEquals(a.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", target.getPackage());
		// The chooser offers only the fb target and no extra initial intents.
		assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
		Uri stream = target.getParcelableExtra(Intent.EXTRA_STREAM);
		Set<String> added = names();
		added.removeAll(before);
		// The shared stream ends in exactly the one file this share added.
		assertEquals(Arrays.asList(stream.getLastPathSegment()), Arrays.asList(added.toArray()));
	}

	@Test
	public void saveAndShare() throws Exception {
		MainEdit me = LauncherTest.openPhoto();
		saveAndShare(me, "PE_-?\\d+photo\\.jpg");
		// AddDone is started with a plain intent and no extras.
		Activity done = Robolectric.buildActivity(AddDone.class, new Intent(me, AddDone.class)).setup().get();
		ImageView image = (ImageView) done.findViewById(R.id.image);
		// Waits until the image and the banner both show before checking their size.
		LauncherTest.waitFor(() -> image.getDrawable() != null && LauncherTest.banner(done));
		assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertTrue(LauncherTest.banner(done));
		saveAndShare(done, "PE_Meme_-?\\d+\\.jpg");
		// No working image: save_error, no file, nothing shared.
		temp.delete();
		for (Activity a : new Activity[] { me, done }) {
			Set<String> before = names();
			shadowOf(a).clickMenuItem(R.id.action_main_share);
			assertEquals(a.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(a).getNextStartedActivity());
			// The folder listing is unchanged, so a failed save leaves no file behind.
			assertEquals(before, names());
		}
	}
}
