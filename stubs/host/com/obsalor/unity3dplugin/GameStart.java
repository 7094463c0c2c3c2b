/*
 * The host that starts the game on this machine: Robolectric stands in for the Android device, the
 * stand-ins under stubs/ for Unity and the outside services. It creates and resumes the launcher
 * activity (or the screen named by -Dscreen=<activity class>), and Unity's messages are printed as
 * they arrive. With the game up, it then plays the part of Unity's scripts once: the IM bridge is
 * initialised in the test environment (which runs the IM core stand-in).
 * Run: mvn -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.obsalor.unity3dplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alrivex.fmz.UnityPlayerActivity;
import com.fenberix.im.sdk.lib.FenberixImBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "com.alrivex.fmz.UnityPlayerActivity");
		Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + activity.getClass().getName());
		if (activity instanceof UnityPlayerActivity) {
			FenberixImBridge.getInstance().SDKInit("10001", true, "ImReceiver");
			for (int i = 0; i < 100 && !UnityPlayer.received.toString().contains("initCompleteResp"); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
		}
	}
}
