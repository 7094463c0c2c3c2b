/*
 * Drives the two demo screens through Robolectric, tapping their buttons and checking what each
 * tap starts or changes. Each tap should open the login screen for a result, buy through a paid
 * purchase, clear a stored flag, toast a count and open a friends screen carrying a uid. The first
 * test then checks an invite logged under the GameSDK tag, and the second a store rating link.
 * Both tests share tapsDoTheirJobs, which takes the button ids by position, so only the ids differ
 * between the two screens.
 */
package com.jalneria.gp;

import static com.jalneria.gp.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.Store;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

	/**
	 * Store.answerPaid is static, so the paid answer set in tapsDoTheirJobs is reset after each
	 * test and does not carry into later tests.
	 */
	@After
	public void unpaid() {
		Store.answerPaid(false);
	}

	/** Taps each button of a demo screen, in the order login, pay, change, count, gifts. */
	private void tapsDoTheirJobs(Activity demo, String... buttons) throws Exception {
		tap(demo, buttons[0]);
		assertEquals(Login.class.getName(), shadowOf(demo).getNextStartedActivityForResult().intent.getComponent().getClassName());
		tap(demo, buttons[1]);
		// Robolectric only records started activities, so the pay intent is opened by hand as its
		// own PayActivity below.
		Intent pay = shadowOf(demo).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// Set before opening the pay screen so its purchase is answered paid and the success toast
		// follows.
		Store.answerPaid(true);
		final PayActivity paid = open(PayActivity.class, pay);
		waitFor(() -> paid.isFinishing());
		assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
		// flag2 is forced true first, and the read after the change tap defaults to true, so only
		// a stored false passes.
		demo.getSharedPreferences("MyCount", 0).edit().putBoolean("flag2", true).commit();
		tap(demo, buttons[2]);
		assertFalse(demo.getSharedPreferences("MyCount", 0).getBoolean("flag2", true));
		tap(demo, buttons[3]);
		// The count toast can follow a reply from another thread, so the looper is run until it
		// reads "3".
		waitFor(() -> "3".equals(ShadowToast.getTextOfLatestToast()));
		tap(demo, buttons[4]);
		assertEquals("4324", shadowOf(demo).getNextStartedActivity().getStringExtra("uid"));
	}

	@Test
	public void theDemoScreenButtonsLogInPayChangeCountGiftAndInvite() throws Exception {
		startGame();
		Activity demo = open(TestActivity.class, new Intent());
		tapsDoTheirJobs(demo, "button1", "button2", "button3", "button11", "button12");
		// The signed-in user and the picked friends are set before the invite tap, so the logged
		// invite lists exactly these two ids in this order.
		Session.setSignedInUser(Collections.<String, Object>singletonMap("id", "424242"));
		WebDialog.setPickedFriends("31", "32");
		tap(demo, "button13");
		waitFor(() -> ShadowLog.getLogsForTag("GameSDK").toString().contains("invite fbid========[31, 32]"));
	}

	@Test
	public void theOtherDemoScreenAlsoRatesTheGameInTheStore() throws Exception {
		startGame();
		// Fully qualified because this package has its own TestActivity, used by the first test;
		// this screen has other button ids and a rating button.
		Activity demo = open(com.jalneria.gp.demo.TestActivity.class, new Intent());
		tapsDoTheirJobs(demo, "btn_login", "btn_pay", "btn_change", "btn_fb_num", "btn_fb");
		tap(demo, "btn_eva");
		assertEquals("market://details?id=com.obsalor.unity3dplugin", shadowOf(demo).getNextStartedActivity().getDataString());
	}
}
