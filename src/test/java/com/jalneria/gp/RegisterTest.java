/*
 * Checks registration with the portal. Registering from the login screen finishes both screens and
 * passes the new uid on to Unity's login callback. Empty fields and mismatched passwords are
 * refused locally, and an existing name is refused once the portal replies.
 */
package com.jalneria.gp;

import static com.jalneria.gp.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrivex.fmz.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Types all three fields and taps register without waiting, so callers wait only when a reply
	 * comes from the portal.
	 */
	private void fill(Regist regist, String name, String password, String again) throws Exception {
		type(regist, "edt_reg_username", name);
		type(regist, "edt_reg_psw", password);
		type(regist, "edt_reg_ensurepsw", again);
		tap(regist, "btn_regist");
	}

	@Test
	public void registeringFromTheLoginScreenLogsTheNewAccountIn() throws Exception {
		UnityPlayerActivity game = startGame();
		game.DoLogin();
		// Peeked, not taken, so the request can later be handed back through returnResult;
		// openStartedForResult consumes it next.
		Intent loginRequest = shadowOf(game).peekNextStartedActivityForResult().intent;
		final Login login = openStartedForResult(game, Login.class);
		tap(login, "btn_toregist");
		Intent registRequest = shadowOf(login).peekNextStartedActivityForResult().intent;
		final Regist regist = openStartedForResult(login, Regist.class);
		String name = uniqueName("newbie");
		fill(regist, name, "secret3", "secret3");
		waitFor(() -> regist.isFinishing());
		String uid = shadowOf(regist).getResultIntent().getStringExtra("REGIST_UID");
		assertEquals(Regist.REGIST_RESULTCODE, shadowOf(regist).getResultCode());

		// Handing Regist's result to the login screen makes that screen finish at once.
		returnResult(login, regist, registRequest);
		assertTrue(login.isFinishing());
		returnResult(game, login, loginRequest);
		assertTrue(unityReceived("Main Camera.OnLoginCallback({'UserId':'" + uid + "'"));
	}

	@Test
	public void registerRefusesEmptyFieldsMismatchedPasswordsAndExistingNames() throws Exception {
		String taken = uniqueName("taken");
		register(taken, "secret4");
		// Regist opened directly with the client credentials as extras, without going through the
		// login screen.
		Intent intent = new Intent().putExtra("CLIENT_ID", "YOUR_CLIENT_ID").putExtra("RLIENT_SECRET", "YOUR_CLIENT_SECRET");
		final Regist regist = open(Regist.class, intent);
		fill(regist, "", "secret4", "secret4");
		// Both local refusals show at once, and the screen stays open for the next attempt.
		assertEquals("Fill item can not be empty", ShadowToast.getTextOfLatestToast());
		fill(regist, uniqueName("other"), "secret4", "secret5");
		assertEquals("The password doesn\u2019t match", ShadowToast.getTextOfLatestToast());
		fill(regist, taken, "secret4", "secret4");
		// An existing name is only known from the portal's reply, hence the wait.
		waitFor(() -> "Existing Account".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(regist.isFinishing());
	}
}
