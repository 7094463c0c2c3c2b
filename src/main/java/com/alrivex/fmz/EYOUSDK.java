/*
 * Bridges the Unity game and the EYOU SDK through one lazily made instance. sdkInit stores the
 * main activity, the login result supplies the user id, and sdkEnterGame supplies role and server
 * ids. Payment, gift, service and tracking calls reuse all three. Results go back to Unity by
 * UnitySendMessage. Calls must come in that order, because most methods read _mainActivity and the
 * ids start empty.
 */
package com.alrivex.fmz;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AppEventsLogger;
import com.jalneria.gp.GiftActivity;
import com.jalneria.gp.Login;
import com.jalneria.gp.PayActivity;
import com.jalneria.gp.callback.EYOUSDKCaller;
import com.jalneria.gp.callback.SDKCallback;
import com.jalneria.gp.service.EYOUService;
import com.jalneria.gp.service.PayListener;
import com.jalneria.gp.utils.GameUtil;
import com.jalneria.gp.utils.LanucherMonitor;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class EYOUSDK implements SDKCallback {

	final String CLIENT_ID = "YOUR_CLIENT_ID";
	
	final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	
	/**
	 * Set only by getIntance; sdkInit passes this field, not this, to EYOUSDKCaller, so callbacks
	 * reach the shared instance.
	 */
	static EYOUSDK s_shareEYOUSDK = null;
	
	Activity _mainActivity = null;
	
	String _uid = "";
	String _roloId = "";
	String _serverId = "";
	
	public EYOUSDK()
	{
		// Field initializers run before this body even though payCodeData and skuData are declared
		// further down, so the table is already filled when it is copied into the map.
		addSkuData();
	}
	
	public static EYOUSDK getIntance()
	{
		if(s_shareEYOUSDK == null)
		{
			s_shareEYOUSDK = new EYOUSDK();
		}
		
		return s_shareEYOUSDK;
	}
	
	public void sdkInit(Activity mainActivity)
	{
		_mainActivity = mainActivity;
		GameUtil.getInstance(mainActivity);
		UnityPlayer.UnitySendMessage("SDK Mgr", "InitSDKType", "9");
		GameUtil.getInstance(mainActivity);
		new LanucherMonitor(mainActivity);
		EYOUSDKCaller.getInstance(mainActivity, s_shareEYOUSDK);
	}
	
	public void sdkEnterGame(final int roleid, final int zoneid)
	{
		_mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Ids are kept as decimal strings, e.g. roleid 1001 becomes "1001", because the
				// service, gift and pay calls take strings.
				_roloId = roleid + "";
				_serverId = zoneid + "";
				PayListener.startEyouService(_mainActivity, _serverId, _roloId, _uid);
				EYOUSDKCaller.getFacebookActivityQuantity(_mainActivity, _serverId, _roloId, _uid);
			}
		});
	}
	
	public void sdkPay(final float price)
	{
		_mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(_mainActivity, PayActivity.class);
				String sprice = String.valueOf(price);
				// Float.toString gives the shortest form, so 0.99f becomes "0.99" and selects the
				// SKU ending in .60; the price passed in must be one of the table's keys.
				String[] sku = payCodeData.get(sprice);
				// Joins server and user, e.g. server "3" and uid "abc" give "3_abc".
				String c_text = String.format("%s_%s", _serverId, _uid);
				intent.putExtra("Sdkuid", _uid);
				intent.putExtra("Roleid", _roloId);
				// The order id is the prefix plus the current epoch milliseconds.
				intent.putExtra("coOrderId", "EYOU" + System.currentTimeMillis());
				intent.putExtra("coin", "USD");
				intent.putExtra("product", "钻石");
				intent.putExtra("amount", sprice);
				intent.putExtra("sku", sku[1]);
				intent.putExtra("Client_id", CLIENT_ID);
				intent.putExtra("serverId", _serverId);
				intent.putExtra("Ctext", c_text);
				_mainActivity.startActivity(intent);
			}
			}); 		
	}
	
	public void sdkLogin()
	{
		Login.startForLogin(_mainActivity);
	}
	
	public void sdkLogout()
	{
		GameUtil.setAutoLoginStauts(false);
	}
	
	public void sdkEnterFbActivity()
	{
		GiftActivity.startForGift(_mainActivity, _serverId, _roloId, _uid);
	}
	
	public void sdkTrackEvent(final String name, final String param)
	{
		_mainActivity.runOnUiThread(new Runnable() {
			public void run() {
					AppEventsLogger logger = AppEventsLogger.newLogger(_mainActivity);
					logger.logEvent(name);
			}
		});
	}
	
	public void sdkTrackResume()
	{
		LanucherMonitor.onResumeTrack(_mainActivity);
		LanucherMonitor.lanucherEventTrack(_mainActivity);
	}
	
	public void sdkTrackPause()
	{
		LanucherMonitor.onPauseTrack(_mainActivity);
	}
	
	public void sdkTrackDestroy()
	{
		_mainActivity.stopService(new Intent(_mainActivity,EYOUService.class));
	}
	
	public void sdkActivityResultCallBack(int requestCode, int resultCode, Intent data)
	{
		Log.e("nimahirequestCode`````", String.valueOf(requestCode));
		// Only the login screen's request and result codes are handled; any other activity result
		// is ignored here.
		if (requestCode == Login.LOGIN_REQUESTCODE && resultCode == Login.LOGIN_RESULTCODE) {
			String token = data.getStringExtra("Access_token");
			String uid = data.getStringExtra("Sdkuid");
			this._uid = uid;
			// Builds a JSON-like object with single quotes as the Unity login payload; IsChange
			// and IsActive are fixed values.
			String result = "{\'UserId\':\'" + uid 
							+ "\',\'ChannelCode\':\'EYOU\',\'ChannelUserName\':\'" + uid 
							+ "\',\'Token\':\'" + token 
							+ "\',\'IsChange\':\'N\',\'IsActive\':\'0\'}";
			Log.e("nimahi",result);
			// An empty uid sends nothing to Unity, but _uid has already been overwritten.
			if(!"".equals(uid))
			UnityPlayer.UnitySendMessage("Main Camera", "OnLoginCallback", result);
		}
	}
	
	private void addSkuData()
	{
		// Keys are the price strings, so a repeated price would keep only the later row.
		for(int i=0; i<skuData.length ; i++)
		{
			payCodeData.put(skuData[i][0], skuData[i]);
		}
	}
	
	/**
	 * The status string i is forwarded unchanged to Unity's FBIsActiveCallback.
	 */
	public void onComplete(String i, String msg) {
		String result = "onComplete__" + i;
		System.out.print(result);
		if(i.equals("0"))
		{

		}
		UnityPlayer.UnitySendMessage("Main Camera", "FBIsActiveCallback", i);
	}
	
	final HashMap<String , String[]> payCodeData = new HashMap<String , String[]>();
	
	/**
	 * Each row is {price, SKU}; a price string must match Float.toString of the price Unity passes
	 * to sdkPay.
	 */
	final String[][] skuData=new String[][]
            {
            {"0.99","com.jalneria.ft.exorcist.60"},
            {"3.99","com.jalneria.ft.exorcist.250"},
            {"10.99","com.jalneria.ft.exorcist.680"},
            {"14.99","com.jalneria.ft.exorcist.980"},
            {"30.99","com.jalneria.ft.exorcist.1980"},
            {"49.99","com.jalneria.ft.exorcist.3190"},
            {"99.99","com.jalneria.ft.exorcist.6480"},	
            {"9.99","com.jalneria.ft.exorcist.monthcard"},	
            {"15.99","com.jalneria.ft.exorcist.fund"},			
            };
}
