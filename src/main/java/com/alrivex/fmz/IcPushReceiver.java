/*
 * Handles JPush broadcasts. It logs every intent's extras and acts only when a notification is
 * opened. It reports that open to JPush, then checks the notification's extra JSON for a "url". A
 * non-empty url opens in a viewing app; otherwise UnityPlayerNativeActivity is started in a new
 * task.
 */
package com.alrivex.fmz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class IcPushReceiver extends BroadcastReceiver {
	private static String getHost(String url) {
		String result = "";
		if (url != null && !url.trim().equals("")) {
			String regex = "(?<=//|)(\\w+(-\\w+)*)(\\.(\\w+(-\\w+)*))*((:\\d+)?)(/(\\w+(-\\w+)*))*(\\.?(\\w)*)(\\?)?" +
					"(((\\w*%)*(\\w*\\?)*(\\w*:)*(\\w*\\+)*(\\w*\\.)*(\\w*&)*(\\w*-)*(\\w*=)*(\\w*%)*(\\w*\\?)*" +
					"(\\w*:)*(\\w*\\+)*(\\w*\\.)*(\\w*&)*(\\w*-)*(\\w*=)*)*(\\w*)*)$";
			Pattern patt = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher matcher = patt.matcher(url);
			boolean isFind = matcher.find();
			if (isFind) {
				result = "http://" + matcher.group();
			}
		}
		return result;
	}
	
	private static final String TAG = "JPush";
	
	private static String msg2str(String message, String extras) {
		String noti = new String("");
		noti = "{\"message\":\"" + message + 
				"\",\"extras\":" + extras +
        		"}";
		return noti;
	}

    private static String noti2str(String title, String message, String extras) {
    	String noti = new String("");
    	noti = "{\"title\":\"" + title + 
    			"\",\"message\":\"" + message + 
    			"\",\"extras\":" + extras +
        		"}";
    	return noti;
    }
    
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification id is stored as an int, so it is read with getInt; other values are
		// read as strings, and a value of another type logs as null.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
		
    @Override
	public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        
		// The constant is compared first, so a null action falls through to the final branch.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        	Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        	Log.d(TAG, "[MyReceiver] 用户点击打开了通知");       	
        	// The open is reported before it is handled, so it is counted whether a URL or the
        	// game opens next.
        	JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
        	
        	// Open the "url" from the extras if present, else bring the game to front
        	String myValue = bundle.getString(JPushInterface.EXTRA_EXTRA);
        	boolean openUrl = false;
        	if (myValue != null && !myValue.isEmpty()) {
	        	try {
					JSONObject myJsonObject = new JSONObject(myValue);
					// getString throws JSONException when "url" is missing, as malformed JSON
					// does; the empty catch leaves openUrl false. For example, extras {} or
					// {"url":""} both lead to the game.
					String url = myJsonObject.getString("url");
					if (!url.isEmpty()) {
						Intent aIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                	// NEW_TASK is required because a receiver's context is not an activity.
	                	aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                	context.getApplicationContext().startActivity(aIntent);
						openUrl = true;
					}
				} catch (JSONException e) {}
        	}
        	// Returning here keeps the game from also being brought forward over the opened page.
        	if (openUrl) return;
        	
        	Intent appIntent = new Intent();
        	appIntent.setClass(context, UnityPlayerNativeActivity.class);
        	appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startActivity(appIntent);
        	
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        	Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        	
		} else {
        	Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	

}
