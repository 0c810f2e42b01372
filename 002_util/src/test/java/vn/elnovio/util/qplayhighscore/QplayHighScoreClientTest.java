/*
 * Runs QplayHighScoreClient against the stub server in one ordered story: two new client codes,
 * scores posted for the first guest, the guest renamed, and the score page read back. Each step
 * relies on the server state the one before it left, so the steps cannot be reordered or split
 * into separate tests.
 */
package vn.elnovio.util.qplayhighscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The high-score client against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class QplayHighScoreClientTest {

	@Before
	public void server() {
		// Every request below goes to the stub server, so it is started before each test.
		StubServer.ensureRunning();
	}

	@Test
	public void virtualUserPostsScoresThenBecomesReal() throws Exception {
		QplayHighScoreGetClientCodeXMLHandler user = QplayHighScoreClient.getNewClientCode();
		QplayHighScoreGetClientCodeXMLHandler next = QplayHighScoreClient.getNewClientCode();
		assertTrue(user.getClientCode().startsWith("guest"));
		// Each call gives a new guest code and a new token.
		assertFalse(user.getClientCode().equals(next.getClientCode()));
		assertFalse(user.getToken().equals(next.getToken()));
		// a blank token falls back to the handler's default
		QplayHighScoreGetClientCodeXMLHandler blank = new QplayHighScoreGetClientCodeXMLHandler();
		// A token of only whitespace is treated as missing.
		Xml.parse(new ByteArrayInputStream("<data><token> </token></data>".getBytes("UTF-8")), Xml.Encoding.UTF_8, blank);
		assertEquals("DEFAULT_TOKEN_PLACEHOLDER", blank.getToken());
		String guest = user.getClientCode();

		String v = QplayHighScoreClient.URL_USER_VIRTUAL;
		// The first score, 120, gives "0"; a lower 90 then gives "1", and the page later still
		// shows 120.
		assertEquals("0", QplayHighScoreClient.doPostScore(guest, v, "120", "game 7", "sha"));
		assertEquals("1", QplayHighScoreClient.doPostScore(guest, v, "90", "game 7", "sha"));
		try {
			// An empty sha must throw with exactly this message.
			QplayHighScoreClient.doPostScore(guest, v, "200", "game 7", "");
			fail();
		} catch (Exception e) {
			assertEquals("Missing user name or sha", e.getMessage());
		}

		// The rename succeeds once; after it the guest code no longer renames, and an unknown code
		// never does.
		assertTrue(QplayHighScoreClient.changeUser(guest, "Bình & An", "sha"));
		assertFalse(QplayHighScoreClient.changeUser(guest, "Bình & An", "sha"));
		assertFalse(QplayHighScoreClient.changeUser("nobody", "Bình & An", "sha"));

		String link = QplayHighScoreClient.getViewScoreLink("Bình & An", "0", "game 7", "c=1");
		// Form encoding: spaces become +, & becomes %26, = becomes %3D, and ì becomes its UTF-8
		// bytes %C3%AC.
		assertEquals("http://s.scoreview.example/index/high-score?id_xml=game+7&username=B%C3%ACnh+%26+An"
				+ "&channel_id=c%3D1&unlogin=0&user_type=0", link);
		// the page behind the link lists the guest's best score under the real name
		InputStream in = new URL(link).openStream();
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		// The page is also the failure message; the guest's best score now shows under the new
		// name.
		assertTrue(page, page.contains("* Bình & An\t120"));
	}
}
