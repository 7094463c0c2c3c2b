/*
 * Checks Facebook login from the login screen. A Facebook id never seen before gets a portal
 * account, a registration event is tracked and the profile name is stored. A second login with the
 * same id returns the same uid and tracks a login event instead.
 */
package com.jalneria.gp;

import static com.jalneria.gp.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.alrivex.fmz.UnityPlayerActivity;
import com.appsflyer.AppsFlyerLib;
import com.facebook.Session;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

	/**
	 * Returns the Sdkuid from the finished login screen's result; the result is never handed back
	 * to the game.
	 */
	private String facebookLogin(UnityPlayerActivity game) throws Exception {
		game.DoLogin();
		final Login login = openStartedForResult(game, Login.class);
		tap(login, "btn_facebook");
		waitFor(() -> login.isFinishing());
		return shadowOf(login).getResultIntent().getStringExtra("Sdkuid");
	}

	@Test
	public void aNewFacebookIdGetsAnAccountOnceAndThenLogsIntoIt() throws Exception {
		Map<String, Object> profile = new HashMap<String, Object>();
		// Example: nanoTime 5000000123 gives 123, so the id is "100000123", a nine-digit id that
		// is likely new on each run.
		profile.put("id", String.valueOf(100000000L + System.nanoTime() % 100000000L));
		profile.put("name", "Fay Book");
		profile.put("email", "fay@example.org");
		Session.setSignedInUser(profile);
		UnityPlayerActivity game = startGame();
		// Cleared after startGame, so index 0 below is the first event from the login itself.
		AppsFlyerLib.tracked.clear();

		String uid = facebookLogin(game);
		assertNotNull(uid);
		assertTrue(AppsFlyerLib.tracked.toString(), AppsFlyerLib.tracked.get(0).startsWith("af_complete_registration"));
		assertEquals("Fay Book", game.getSharedPreferences("MyCount", 0).getString("facebook_name", ""));

		// Same game and same Facebook id, so the account made by the first login must be found,
		// not made again.
		assertEquals(uid, facebookLogin(game));
		assertTrue(AppsFlyerLib.tracked.get(AppsFlyerLib.tracked.size() - 1).startsWith("af_login"));
	}
}
