/*
 * Checks the calls Unity makes into the game activity. SubmitDate starts the gift service and
 * reports the count of open activities, and the service's broadcast marks new gifts on the gift
 * screen. DoPay maps a price to a SKU and reports success only for a paid order. The last test
 * covers event logging, the channel id and app activation tracking.
 */
package com.jalneria.gp;

import static com.jalneria.gp.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.alrivex.fmz.UnityPlayerActivity;
import com.android.vending.billing.Store;
import com.facebook.AppEventsLogger;
import com.jalneria.gp.service.EYOUService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {

	/**
	 * Store.answerPaid is static, so it is reset to unpaid after each test and a paid answer does
	 * not carry into later tests.
	 */
	@After
	public void unpaid() {
		Store.answerPaid(false);
	}

	@Test
	public void submitDateStartsTheGiftServiceAndTellsUnityHowManyActivitiesAreOpen() throws Exception {
		UnityPlayerActivity game = loggedInGame();
		// Role "7" on server "3"; the extras below show which argument is which.
		game.SubmitDate("7", "3");
		waitFor(() -> unityReceived("Main Camera.FBIsActiveCallback(3)"));
		assertEquals(3, game.getSharedPreferences("MyCount", 0).getInt("quantity", -1));

		Intent service = shadowOf(game).getNextStartedService();
		assertEquals("3", service.getStringExtra("serverid"));
		assertEquals("7", service.getStringExtra("roleid"));
		// Robolectric records started services without running them, so the recorded intent is run
		// by hand.
		Robolectric.buildService(EYOUService.class, service).create().startCommand(0, 1);
		// registerReceiver with a null receiver returns the current sticky ACTION_GIFT broadcast,
		// so a non-null result means the service has sent it.
		waitFor(() -> game.registerReceiver(null, new IntentFilter(EYOUService.ACTION_GIFT)) != null);
		game.DoFaceBook();
		final GiftActivity gift = open(GiftActivity.class, shadowOf(game).getNextStartedActivity());
		waitFor(() -> view(gift, "img_new_invite").getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, view(gift, "img_new_like").getVisibility());
	}

	@Test
	public void doPayBuysThePricesSkuAndReportsOnlyAPaidOrder() throws Exception {
		UnityPlayerActivity game = loggedInGame();
		// A price of 0.99 must select the SKU checked below.
		game.DoPay(0.99f, "diamonds");
		Intent order = shadowOf(game).getNextStartedActivity();
		assertEquals("com.jalneria.ft.exorcist.60", order.getStringExtra("sku"));
		// The first purchase is answered unpaid, since answerPaid is still false.
		final PayActivity unpaid = open(PayActivity.class, order);
		waitFor(() -> unpaid.isFinishing());
		assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());

		Store.answerPaid(true);
		// The same order intent is opened again after the answer is switched to paid.
		final PayActivity paid = open(PayActivity.class, order);
		waitFor(() -> paid.isFinishing());
		assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eventsChannelAndResumePauseTracking() {
		// Cleared first so the list holds only this game's events.
		AppEventsLogger.logged.clear();
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		UnityPlayerActivity game = controller.get();
		game.FBEventInfo("level_up", "5");
		// Runs posted work, so the level_up event is logged before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(501, game.GetChannelID());
		controller.pause();
		// Events are kept in order: start-up events, then level_up, then deactivateApp logged on
		// pause.
		assertEquals("[activateApp, app_launch, level_up, deactivateApp]", AppEventsLogger.logged.toString());
	}
}
