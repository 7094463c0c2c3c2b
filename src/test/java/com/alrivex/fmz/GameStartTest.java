/*
 * Clears UnityPlayer's recorded calls, runs UnityPlayerActivity through Robolectric's full setup,
 * and expects an InitSDKType(9) call to the SDK Mgr object among them.
 */
package com.alrivex.fmz;

import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startingTheGameInitialisesTheSdkForUnity() {
		UnityPlayer.received.clear();
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		assertTrue(UnityPlayer.received.toString(), UnityPlayer.received.contains("SDK Mgr.InitSDKType(9)"));
	}
}
