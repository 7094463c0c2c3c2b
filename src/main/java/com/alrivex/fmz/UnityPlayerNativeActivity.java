/*
 * Hosts the Unity player as the content of a NativeActivity and passes lifecycle, configuration,
 * focus and input events to it. The same lifecycle calls drive the EYOUSDK instance. Its public
 * methods relay login, logout, role entry, payment, gift and event requests to EYOUSDK.
 */
package com.alrivex.fmz;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import ru.lenovo.banner_2;

public  class UnityPlayerNativeActivity extends NativeActivity {
	protected UnityPlayer mUnityPlayer;
	private void DoExit() {
		UnityPlayer.UnitySendMessage("Main Camera", "onNo3rdExiterProvide", "");
	}

	protected void onCreate(Bundle savedInstanceState) {
		banner_2.lenovo(this);
		// Window features must be requested before any content is set; the Unity view is added
		// only at setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);
		mUnityPlayer = new UnityPlayer(this);
		// The setting defaults to true, so the window goes fullscreen unless the player's settings
		// set hide_status_bar to false.
		if (mUnityPlayer.getSettings().getBoolean(
				"hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		Log.e("aaaa", "initsdk");
    	// Runs last so that EYOUSDK holds this activity before any later call, since its other
    	// methods dereference the stored activity.
    	EYOUSDK.getIntance().sdkInit(this);
	}

	protected void onDestroy() {
		// The player quits before the EYOU service is stopped and before the activity itself is
		// torn down.
		mUnityPlayer.quit();
		EYOUSDK.getIntance().sdkTrackDestroy();
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		EYOUSDK.getIntance().sdkTrackPause();
		mUnityPlayer.pause();
	}

	protected void onResume() {
		super.onResume();
		EYOUSDK.getIntance().sdkTrackResume();
		mUnityPlayer.resume();
	}

	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);		
		mUnityPlayer.configurationChanged(configuration);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only multiple-character key events go straight to the player. Other events take normal
		// dispatch, which reaches onKeyDown and onKeyUp below and is injected there.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.injectEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
        
    private String getAppInfo() {
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);

            return String.format("Version %s", pi.versionName);
        }
        catch (Exception e) {

        }

        return "1";
    }
    
    public void DoFaceBook() {
        EYOUSDK.getIntance().sdkEnterFbActivity();
    }

    public void DoLogin() {
    	EYOUSDK.getIntance().sdkLogin();
    }

    public void DoLogout() {
    	EYOUSDK.getIntance().sdkLogout();
    }

    public void SubmitDate(String roleId, String serverId) {   
    	// Both ids must be decimal integers, e.g. "1001" becomes 1001; other text throws
    	// NumberFormatException before EYOUSDK is called.
    	int nRoleid = Integer.parseInt(roleId);
    	int nSeverid = Integer.parseInt(serverId);
    	EYOUSDK.getIntance().sdkEnterGame(nRoleid, nSeverid);
    }

    public int GetChannelID() {
        return 501;
    }

    public void DoPay(float price, String productid)
    {
    	// Only the price is passed on; EYOUSDK picks the SKU from its price table.
    	EYOUSDK.getIntance().sdkPay(price);
    }

    public void FBEventInfo(String name, String param) {
    	EYOUSDK.getIntance().sdkTrackEvent(name, param);
    }
 
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
    	 // Every result is forwarded; EYOUSDK acts only on the login request and result codes.
    	 EYOUSDK.getIntance().sdkActivityResultCallBack( requestCode,  resultCode,  data);
  }
}
