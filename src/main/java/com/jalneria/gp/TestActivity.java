/*
 * A test screen wires six buttons to SDK features: a Facebook invite, login, a sample in-app
 * payment, turning auto-login off, a gift screen and a Facebook activity count query. onCreate
 * loads the layout and views by resource name, sets up the GameUtil and LanucherMonitor helpers
 * and the SDK caller with a callee that toasts results, then binds each button. A login result
 * arriving in onActivityResult replaces Sdkuid, then starts the payment listener service and
 * queries the activity count using the shared Serverid, Roleid and Sdkuid fields. Each lifecycle
 * callback is also forwarded to the Facebook UiLifecycleHelper, and onDestroy stops EYOUService.
 */
package com.jalneria.gp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.jalneria.gp.callback.EYOUSDKCaller;
import com.jalneria.gp.callback.SDKCallback;
import com.jalneria.gp.service.EYOUService;
import com.jalneria.gp.service.PayListener;
import com.jalneria.gp.utils.GameUtil;
import com.jalneria.gp.utils.LanucherMonitor;
import com.jalneria.gp.utils.LogUtil;
import com.jalneria.gp.utils.MResource;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("SimpleDateFormat")
public class TestActivity extends Activity {

    /**
     * Only results carrying this request code are handled in onActivityResult; results with other
     * codes still reach the Facebook helper.
     */
    private static final int TESTACTIVITY_REQUESTCODE = 1;

    public static final int LOGIN_STATU = 1;

    public static final int REGISTE_STATU = 2;

    boolean  flag;

    public String josn;

    private UiLifecycleHelper uiHelper;
    
    private Button button1;

    private Button button2;

    private Button button3;

    private Button button11;

    private Button button12;

    private Button button13;
    
    /**
     * Roleid, Sdkuid and Serverid are sample identifiers passed to the payment, gift and
     * activity-count calls; only Sdkuid is ever replaced, by the login result.
     */
    private String Roleid = "123";

    private String Sdkuid = "4324";

    private String Serverid = "1";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// The helper is given no session status callback, so it only follows the Facebook session
    	// through the lifecycle calls forwarded below.
    	uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
        try {
            // Layout and view ids are looked up by name through MResource, so any exception from a
            // lookup is printed and onCreate carries on.
            setContentView(MResource.getIdByName(this, "layout",
            "activity_test"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        GameUtil.getInstance(this);
        new LanucherMonitor(this);
        GameSDKCallee callee = new GameSDKCallee();
        // The callee registered here receives SDK results and shows any non-empty result as a
        // toast.
        EYOUSDKCaller.getInstance(this, callee);
        try {
        	button1 = (Button) findViewById(MResource.getIdByName(this, "id", "button1"));
        	button2 = (Button) findViewById(MResource.getIdByName(this, "id", "button2"));
        	button3 = (Button) findViewById(MResource.getIdByName(this, "id", "button3"));
        	button12 = (Button) findViewById(MResource.getIdByName(this, "id", "button12"));
        	button11 = (Button) findViewById(MResource.getIdByName(this, "id", "button11"));
        	button13 = (Button) findViewById(MResource.getIdByName(this, "id", "button13"));

		} catch (Exception e) {
			e.printStackTrace();
		}
        button13.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // The invite result is only logged: the callback receives a list of Facebook ids
                // and writes it to the debug log.
                GameUtil.InviteIntent(TestActivity.this, null, new FbNumCallback() {
					
					@Override
					public void onResponse(ArrayList fbidNum) {
						LogUtil.d("invite fbid========" + fbidNum);	
					}
				});
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.startForLogin(TestActivity.this);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay screen receives a fixed sample order of 0.99 USD for the listed sku on
                // server 1, tagged with the current Sdkuid and Roleid, with Ctext left empty.
                Intent intent = new Intent(TestActivity.this, PayActivity.class);
                intent.putExtra("Sdkuid", String.valueOf(Sdkuid));
                intent.putExtra("Roleid", String.valueOf(Roleid));
                intent.putExtra("coOrderId", "游戏订单");
                intent.putExtra("coin", "USD");
                intent.putExtra("product", "60钻石");
                intent.putExtra("amount", "0.99");
                intent.putExtra("sku", "com.t1gamer.lzzb.801");
                intent.putExtra("serverId", "1");
                intent.putExtra("Ctext", "");
                startActivity(intent);
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Turns auto-login off through GameUtil; nothing else on this screen changes.
				GameUtil.setAutoLoginStauts(false);
			}
		});
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                GiftActivity.startForGift(TestActivity.this, Serverid, Roleid, Sdkuid);
            }
        });
        button11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EYOUSDKCaller.getFacebookActivityQuantity(TestActivity.this, Serverid, Roleid, Sdkuid);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the request-code check, so the Facebook helper sees every result
        // whatever code it carries.
        uiHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TESTACTIVITY_REQUESTCODE) {
        	if (resultCode == Login.LOGIN_RESULTCODE) { //登录
        		// The token is only checked for presence in the log, never printed itself.
        		final String access_token = data.getStringExtra("Access_token");
        		Sdkuid = data.getStringExtra("Sdkuid");
        		LogUtil.d("Sdkuid: " + Sdkuid);
        		LogUtil.d("Access_token received: " + !TextUtils.isEmpty(access_token));
        		Random rand = new Random(); 
        		int ran = rand.nextInt(1000); 
       			System.out.println(ran);
       			// Starting the listener service and querying the activity count only after login
       			// means both use the Sdkuid just received rather than the sample value.
       			PayListener.startEyouService(TestActivity.this, Serverid, Roleid, Sdkuid);
       			EYOUSDKCaller.getFacebookActivityQuantity(TestActivity.this, Serverid, Roleid, Sdkuid);
			}
        }

    }

    /**
     * Callback handed to EYOUSDKCaller: it logs both values and toasts result only when it is
     * neither null nor empty, so an error on its own is only logged.
     */
    class GameSDKCallee implements SDKCallback {
        @Override
        public void onComplete(final String result, final String error) {
            LogUtil.i("result: " + result + "  error: " + error);
            if (!TextUtils.isEmpty(result)) {
                Toast.makeText(TestActivity.this, result, Toast.LENGTH_LONG).show();
            }
        }
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
		// Stops the service that PayListener starts after login; stopService simply returns false
		// if it was never started.
		Intent intent = new Intent(this,EYOUService.class);
		
		stopService(intent);
	}

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
        // Resume is recorded before the launcher event each time the screen comes back to the
        // foreground.
        LanucherMonitor.onResumeTrack(TestActivity.this);
        LanucherMonitor.lanucherEventTrack(TestActivity.this);
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
		LanucherMonitor.onPauseTrack(TestActivity.this);
	}

	@Override
	public void onSaveInstanceState(Bundle savedState) {
	    super.onSaveInstanceState(savedState);
	    uiHelper.onSaveInstanceState(savedState);
	}
    
}
