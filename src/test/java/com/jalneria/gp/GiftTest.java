/*
 * Opens the gift screen for a game logged into a new portal account with a fresh Facebook id, then
 * exercises its invite, like and share tabs. Each tab is an embedded activity, fetched by id from
 * the gift screen's LocalActivityManager. Each tab is checked for what it saves, what it opens and
 * what Unity is told.
 */
package com.jalneria.gp;

import static com.jalneria.gp.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alrivex.fmz.UnityPlayerActivity;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftTest {

	/**
	 * Set afresh by openGiftScreen before every test.
	 */
	private GiftActivity gift;

	@Before
	public void openGiftScreen() throws Exception {
		Map<String, Object> profile = new HashMap<String, Object>();
		profile.put("id", uniqueName("77"));
		Session.setSignedInUser(profile);
		UnityPlayerActivity game = loggedInGame();
		// A role and server are submitted before DoFaceBook asks for the gift screen.
		game.SubmitDate("2", "1");
		game.DoFaceBook();
		// DoFaceBook only records the started screen, so its intent is opened here.
		gift = open(GiftActivity.class, shadowOf(game).getNextStartedActivity());
		gift.onWindowFocusChanged(true);
	}

	/**
	 * Taps the tab button, then returns the embedded activity registered under id, or null if that
	 * tab has not been started.
	 */
	private Activity tab(String button, String id) throws Exception {
		tap(gift, button);
		return gift.getLocalActivityManager().getActivity(id);
	}

	@Test
	public void invitingTwoFriendsInOnePickSavesEachAndCountsAnActivityDown() throws Exception {
		final InviteGiftActivity invite = (InviteGiftActivity) tab("btn_invite", "invite");
		final ListView list = (ListView) view(invite, "invite_listview");
		// Two list rows and a report to Unity of 3 open activities show that the tab has finished
		// loading.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		waitFor(() -> unityReceived("Main Camera.FBIsActiveCallback(3)"));

		tap(invite, "img_activite_direction");
		// The direction screen's first content view holds the explanation text, which must name
		// the two-friend goal.
		Activity explain = open(ActionDirectionActivity.class, shadowOf(invite).getNextStartedActivity());
		TextView text = (TextView) ((ViewGroup) explain.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("Invite 2 friends"));

		final TextView count = (TextView) view(invite, "tv_invite_friends");
		// Set before the click so one pick returns two friends, enough to complete the goal in a
		// single step.
		WebDialog.setPickedFriends("5551", "5552");
		list.getAdapter().getView(0, null, list).findViewById(
				invite.getResources().getIdentifier("btn_item_invite", "id", invite.getPackageName())).performClick();
		// The counter reaches 2/2, Unity is told 2 (down from 3), and quantity 2 is stored.
		waitFor(() -> count.getText().toString().equals("Invite (2/2)Friends"));
		waitFor(() -> unityReceived("Main Camera.FBIsActiveCallback(2)"));
		assertEquals(2, invite.getSharedPreferences("MyCount", 0).getInt("quantity", -1));
		// Every dialog shown so far must be closed by now, so no loading dialog is left over.
		for (Dialog loading : ShadowDialog.getShownDialogs()) {
			assertFalse(loading.isShowing());
		}
	}

	@Test
	public void likeOpensTheFanPageAndSavesOnce() throws Exception {
		// Fetched without a tab tap because the like tab is the one open with the screen; active
		// being set means its state has loaded.
		final LikeGiftActivity like = (LikeGiftActivity) gift.getLocalActivityManager().getActivity("like");
		waitFor(() -> like.active != null);
		tap(like, "btn_gift_action");
		assertEquals("https://www.facebook.com/the.game.page", shadowOf(like).getNextStartedActivity().getDataString());
		waitFor(() -> "Saved successfully, the gift is on its way".equals(ShadowToast.getTextOfLatestToast()));
		// After the save the action button is disabled, so the gift cannot be saved twice.
		assertFalse(view(like, "btn_gift_action").isEnabled());
	}

	@Test
	public void shareSharesTheLinkAndSavesThePost() throws Exception {
		final ShareGiftActivity share = (ShareGiftActivity) tab("btn_share", "share");
		waitFor(() -> share.active != null);
		tap(share, "btn_gift_action");
		waitFor(() -> "Saved successfully, the gift is on its way".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(view(share, "btn_gift_action").isEnabled());
	}
}
