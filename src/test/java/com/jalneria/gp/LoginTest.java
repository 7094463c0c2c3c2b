/*
 * Checks login from the login screen against the portal: a successful login, refused input, and
 * auto-login. Successful credentials finish the screen with the uid and pass uid and token to
 * Unity. Empty fields are refused locally, while wrong credentials show the portal's message. A
 * kept password logs in by itself until DoLogout clears that.
 */
package com.jalneria.gp;

import static com.jalneria.gp.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.alrivex.fmz.UnityPlayerActivity;
import com.jalneria.gp.utils.AESEncode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * DoLogin only records the screen it starts for a result; this opens that screen.
	 */
	private Login startLogin(UnityPlayerActivity game) {
		game.DoLogin();
		return openStartedForResult(game, Login.class);
	}

	/**
	 * A new intent naming Login, passed to returnResult as the request the result answers.
	 */
	private Intent loginRequest(UnityPlayerActivity game) {
		return new Intent(game, Login.class);
	}

	@Test
	public void doLoginWithARegisteredAccountHandsUidAndTokenToUnity() throws Exception {
		String name = uniqueName("player");
		String uid = register(name, "secret1");
		final UnityPlayerActivity game = startGame();
		final Login login = startLogin(game);
		type(login, "edt_username", name);
		type(login, "edt_psw", "secret1");
		tap(login, "btn_login");
		waitFor(() -> login.isFinishing());
		assertEquals(uid, shadowOf(login).getResultIntent().getStringExtra("Sdkuid"));
		returnResult(game, login, loginRequest(game));
		// Unity gets the uid as both UserId and ChannelUserName, channel EYOU, and a token made of
		// "tk" followed by the uid.
		assertTrue(unityReceived("Main Camera.OnLoginCallback({'UserId':'" + uid + "','ChannelCode':'EYOU',"
				+ "'ChannelUserName':'" + uid + "','Token':'tk" + uid));
	}

	@Test
	public void emptyFieldsAreRefusedAndWrongCredentialsShowThePortalCode() throws Exception {
		String name = uniqueName("player");
		register(name, "secret1");
		final Login login = startLogin(startGame());
		type(login, "edt_username", name);
		type(login, "edt_psw", "");
		tap(login, "btn_login");
		// Checked right after the tap with no wait, because empty fields are refused before any
		// request is made.
		assertEquals("Account password can not be empty", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		type(login, "edt_psw", "wrong-password");
		tap(login, "btn_login");
		// A wrong password needs the portal's reply, so the looper is run until its message shows.
		waitFor(() -> "Enter the password is incorrect".equals(ShadowToast.getTextOfLatestToast()));

		// Only the username changes here; the wrong password stays in its field.
		type(login, "edt_username", uniqueName("nobody"));
		tap(login, "btn_login");
		waitFor(() -> "The user name is not registered".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void autoLoginUsesTheStoredPasswordUntilDoLogout() throws Exception {
		String name = uniqueName("keeper");
		String uid = register(name, "secret2");
		UnityPlayerActivity game = startGame();
		final Login first = startLogin(game);
		// Tapped before logging in; the stored password checked below follows from this login.
		tap(first, "btn_select2");
		type(first, "edt_username", name);
		type(first, "edt_psw", "secret2");
		tap(first, "btn_login");
		waitFor(() -> first.isFinishing());
		SharedPreferences prefs = game.getSharedPreferences("MyCount", 0);
		// The password is kept encrypted, not as typed, and AESEncode decrypts it back to the
		// original.
		assertNotEquals("secret2", prefs.getString("password", ""));
		assertEquals("secret2", new AESEncode().decrypt(prefs.getString("password", "")));

		final Login second = startLogin(game);
		// Nothing is typed: the second screen finishes by itself with the same uid.
		waitFor(() -> second.isFinishing());
		assertEquals(uid, shadowOf(second).getResultIntent().getStringExtra("Sdkuid"));

		game.DoLogout();
		// DoLogout clears flag2; the default of true makes a missing key fail too.
		assertFalse(prefs.getBoolean("flag2", true));
		Login third = startLogin(game);
		// The pause and one looper pass give any auto-login reply a chance to arrive before the
		// checks.
		Thread.sleep(300);
		waitFor(() -> true);
		assertFalse(third.isFinishing());
		assertEquals(View.VISIBLE, view(third, "layout_login").getVisibility());
		// The login form stays visible with the last username filled in, but no password login
		// happens.
		assertEquals(name, ((android.widget.EditText) view(third, "edt_username")).getText().toString());
	}
}
