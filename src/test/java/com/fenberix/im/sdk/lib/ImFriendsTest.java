/*
 * Plays several users on one bridge by logging them in and out in turn, covering friend search,
 * requests, accept, reject, delete and blacklist. Changes made while a user is logged out reach
 * that user as notifications at the next login. A second core FenberixImSdk on the main looper
 * logs Bob in elsewhere, so Alice sees his online state change.
 */
package com.fenberix.im.sdk.lib;

import static com.fenberix.im.sdk.lib.Im.*;
import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImFriendsTest {

	@Test
	public void searchAddAcceptListAndDeleteFriendsBetweenTwoUsers() throws Exception {
		FenberixImBridge bridge = init();
		String alice = newId();
		String bob = newId();
		// Bob logs in once so that his account exists before Alice searches for him.
		login(bridge, bob, "[]");
		logout(bridge);
		login(bridge, alice, "[]");

		bridge.searchFriendRequest(bob, 1, 10);
		assertTrue(next("onSearchFriendResp", 0).contains("\"openid\":\"" + bob + "\""));
		bridge.queryRecomandFriendRequest(1, 10);
		assertTrue(next("onQueryRecomandFriendResp", 0).contains("\"openid\":\"" + bob + "\""));
		bridge.addFriend(bob, "team up");
		assertTrue(next("onAddFriendResp", 0).contains("\"greet\":\"team up\""));
		logout(bridge);

		login(bridge, bob, "[]");
		// The request Alice made while Bob was logged out arrives when he logs in.
		assertTrue(next("onAddFriendNotify", 0).contains("\"openId\":\"" + alice + "\""));
		bridge.getAffirmList();
		assertTrue(last("getAffirmListResp").contains("\"greet\":\"team up\""));
		bridge.acceptFriendRequest(alice);
		// Accepting answers with the requester's open id alone.
		assertEquals(alice, next("onAcceptFriendResp", 0));
		bridge.getFriendList();
		assertTrue(last("getFriendListResp").contains("\"openid\":\"" + alice + "\""));
		logout(bridge);

		login(bridge, alice, "[]");
		// Alice learns of the acceptance only at her next login.
		assertEquals(bob, next("onAddFriendAgreeAffirmNotify", 0));
		bridge.getFriendList();
		assertTrue(last("getFriendListResp").contains("\"openid\":\"" + bob + "\""));
		// This instance logs Bob in while Alice stays on the bridge, so she is told state 1 when
		// he logs in and state 0 when he logs out.
		com.fenberix.im.sdk.core.FenberixImSdk bobsPhone = new com.fenberix.im.sdk.core.FenberixImSdk(
				RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()), "10001", true);
		bobsPhone.autoLogin(bob, "[]");
		assertEquals("{\"openId\":\"" + bob + "\",\"state\":1}", next("onFriendStatusNotify", 0));
		bobsPhone.logout();
		assertEquals("{\"openId\":\"" + bob + "\",\"state\":0}", next("onFriendStatusNotify", 1));
		// Deleting empties Alice's list at once; Bob is told at his next login, and his list is
		// empty too.
		bridge.deleteFriend(bob);
		assertEquals(bob, next("onDeleteFriendResp", 0));
		bridge.getFriendList();
		assertEquals("[]", last("getFriendListResp"));
		logout(bridge);

		login(bridge, bob, "[]");
		assertEquals(alice, next("onRemoveFriendNotify", 0));
		bridge.getFriendList();
		assertEquals("[]", last("getFriendListResp"));
	}

	@Test
	public void aRejectedRequestIsAnsweredAndTheRequesterIsTold() throws Exception {
		FenberixImBridge bridge = init();
		String carol = newId();
		String dave = newId();
		login(bridge, dave, "[]");
		logout(bridge);
		login(bridge, carol, "[]");
		bridge.addFriend(dave, "hi");
		next("onAddFriendResp", 0);
		logout(bridge);

		login(bridge, dave, "[]");
		next("onAddFriendNotify", 0);
		bridge.rejectFriendRequest(carol, "not now");
		// Rejecting answers with the requester as key and the reason as value, and removes the
		// request from Dave's pending list.
		assertEquals("{\"key\":\"" + carol + "\",\"value\":\"not now\"}", next("onRejectFriendResp", 0));
		bridge.getAffirmList();
		assertFalse(last("getAffirmListResp").contains(carol));
		logout(bridge);

		login(bridge, carol, "[]");
		assertEquals(dave, next("onAddFriendRejectAffirmNotify", 0));
	}

	@Test
	public void blacklistAddListAndRemove() throws Exception {
		FenberixImBridge bridge = init();
		String erin = newId();
		String frank = newId();
		// Erin blacklists Frank without the two being friends, and the blacklisted user does not
		// appear in the friend list.
		login(bridge, frank, "[]");
		login(bridge, erin, "[]");
		bridge.addBlacklist(frank);
		assertEquals(frank, next("onAddBlackListResp", 0));
		bridge.getBlacklist();
		assertTrue(last("getBlacklistResp").contains("\"openid\":\"" + frank + "\""));
		bridge.getFriendList();
		assertEquals("[]", last("getFriendListResp"));
		bridge.deleteBlacklist(frank);
		assertEquals(frank, next("onDeleteBlackListResp", 0));
		bridge.getBlacklist();
		assertEquals("[]", last("getBlacklistResp"));
	}
}
