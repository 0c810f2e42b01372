/*
 * Encrypts an SMS number with SecurityManifestManager into three labelled lines and checks that
 * decryption needs the matching value, phrase, checksum and id. It also checks that
 * SecurityInstallManager's highscore hash is 64 hex characters and changes with the user name.
 */
package vn.elnovio.util.security;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.elnovio.util.ui.QplayLoadParam;

@RunWith(RobolectricTestRunner.class)
public class SecurityManifestManagerTest {

	@Test
	public void smsNumberAndScoreHash() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SecurityManifestManager manager = new SecurityManifestManager(new QplayLoadParam(activity));
		String[] lines = manager.encryptSMSNumber("8077").split("\n");
		assertEquals(3, lines.length);
		assertTrue(lines[0].startsWith("phrase_encode::"));
		assertTrue(lines[1].startsWith("encode::"));
		assertTrue(lines[2].startsWith("check_sum::"));
		// 15, 8 and 11 are the lengths of the labels "phrase_encode::", "encode::" and
		// "check_sum::".
		String phrase = lines[0].substring(15), value = lines[1].substring(8), sum = lines[2].substring(11);
		assertEquals("8077", manager.decryptSMSNumber(value, phrase, sum));
		// Moving the checksum's first character to its end must make decryption give null.
		assertNull(manager.decryptSMSNumber(value, phrase, sum.substring(1) + sum.charAt(0)));
		assertNull(manager.decryptSMSNumber("", phrase, sum));
		// A manager built from another id cannot decrypt the same lines.
		assertNull(new SecurityManifestManager("another id").decryptSMSNumber(value, phrase, sum));

		SecurityInstallManager install = new SecurityInstallManager();
		String anna = install.getSHAHighscore("anna", "dev1", "77", "token");
		// 64 lower-case hex characters, as SHAEncrypter writes them.
		assertTrue(anna.matches("[0-9a-f]{64}"));
		assertNotEquals(anna, install.getSHAHighscore("bob", "dev1", "77", "token"));
	}
}
