/*
 * A demo screen wires six buttons to SDK features: login, a sample in-app payment, turning
 * auto-login off, a gift screen, a Facebook activity count query and opening this app's Google
 * Play page. onCreate loads the layout and views by resource name, sets up GameUtil,
 * LanucherMonitor and the SDK caller with a toasting callee, then binds each button. A login
 * result in onActivityResult replaces Sdkuid before the payment listener service is started and
 * the count is queried with the shared Serverid, Roleid and Sdkuid. No Facebook lifecycle helper
 * is kept here, and onDestroy stops EYOUService.
 */
package com.jalneria.gp.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.jalneria.gp.GiftActivity;
import com.jalneria.gp.Login;
import com.jalneria.gp.PayActivity;
import com.jalneria.gp.callback.EYOUSDKCaller;
import com.jalneria.gp.callback.SDKCallback;
import com.jalneria.gp.service.EYOUService;
import com.jalneria.gp.service.PayListener;
import com.jalneria.gp.utils.GameUtil;
import com.jalneria.gp.utils.LanucherMonitor;
import com.jalneria.gp.utils.LogUtil;
import com.jalneria.gp.utils.MResource;

import java.util.Random;

@SuppressLint("SimpleDateFormat")
public class TestActivity extends Activity {

    /**
     * onActivityResult acts only on results with this request code and ignores all others.
     */
    private static final int TESTACTIVITY_REQUESTCODE = 1;

    public static final int LOGIN_STATU = 1;

    public static final int REGISTE_STATU = 2;

    boolean  flag;

    public String josn;

    private Button btn_login;

    private Button btn_pay;

    private Button btn_change;

    private Button btn_fb_num;

    private Button btn_fb;

    private Button btn_eva;

    /**
     * Sample identifiers for the payment, gift and count calls; Sdkuid alone is overwritten, by
     * the login result.
     */
    private String Roleid = "123";

    private String Sdkuid = "4324";

    private String Serverid = "1";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // Resources are resolved by name through MResource, so any exception from a lookup is
            // printed and setup continues.
            setContentView(MResource.getIdByName(this, "layout",
            "activity_test"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        GameUtil.getInstance(this);
        new LanucherMonitor(this);
        GameSDKCallee callee = new GameSDKCallee();
        // Registers the callee below so that SDK results come back to this screen.
        EYOUSDKCaller.getInstance(this, callee);
        try {
        	btn_login = (Button) findViewById(MResource.getIdByName(this, "id", "btn_login"));
        	btn_change = (Button) findViewById(MResource.getIdByName(this, "id", "btn_change"));
        	btn_pay = (Button) findViewById(MResource.getIdByName(this, "id", "btn_pay"));
			btn_fb_num = (Button) findViewById(MResource.getIdByName(this, "id", "btn_fb_num"));
			btn_fb = (Button) findViewById(MResource.getIdByName(this, "id", "btn_fb"));
			btn_eva = (Button) findViewById(MResource.getIdByName(this, "id", "btn_eva"));
		} catch (Exception e) {
			e.printStackTrace();
		}
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.startForLogin(TestActivity.this);
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a fixed sample order of 0.99 USD for the listed sku on server 1, using the
                // current Sdkuid and Roleid, with Ctext left empty.
                Intent intent = new Intent(TestActivity.this, PayActivity.class);
                intent.putExtra("Sdkuid", String.valueOf(Sdkuid));
                intent.putExtra("Roleid", String.valueOf(Roleid));
                intent.putExtra("coOrderId", "\u5a13\u544a\u5799\u7481\u3220\u5d1f");
                intent.putExtra("coin", "USD");
                intent.putExtra("product", "60\u95bd\u8364\u7176");
                intent.putExtra("amount", "0.99");
                intent.putExtra("sku", "com.t1gamer.lzzb.801");
                intent.putExtra("serverId", "1");
                intent.putExtra("Ctext", "");
                startActivity(intent);
            }
        });
        btn_change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only switches auto-login off; the screen itself stays as it is.
				GameUtil.setAutoLoginStauts(false);
			}
		});
        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                GiftActivity.startForGift(TestActivity.this, Serverid, Roleid, Sdkuid);
            }
        });
        btn_fb_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EYOUSDKCaller.getFacebookActivityQuantity(TestActivity.this, Serverid, Roleid, Sdkuid);
            }
        });
        btn_eva.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the store page for this app's own package name.
				GameUtil.goGooglePlay(TestActivity.this, getPackageName());
			}
		});
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TESTACTIVITY_REQUESTCODE) {
        	if (resultCode == Login.LOGIN_RESULTCODE) { //登录
        		// The token is logged only as present or absent, never its value.
        		final String access_token = data.getStringExtra("Access_token");
        		Sdkuid = data.getStringExtra("Sdkuid");
        		LogUtil.d("Sdkuid: " + Sdkuid);
        		LogUtil.d("Access_token received: " + !TextUtils.isEmpty(access_token));
        		Random rand = new Random(); 
        		int ran = rand.nextInt(1000); 
       			System.out.println(ran);
       			// Running these after Sdkuid is replaced makes the service and the count query use
       			// the logged-in id rather than the sample one.
       			PayListener.startEyouService(TestActivity.this, Serverid, Roleid, Sdkuid);
       			EYOUSDKCaller.getFacebookActivityQuantity(TestActivity.this, Serverid, Roleid, Sdkuid);
			}
        }

    }

    /**
     * Logs result and error together, and toasts result only when it is neither null nor empty, so
     * an error on its own never reaches the user.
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
		Intent intent = new Intent(this,EYOUService.class);
		
		// Ends the service started by PayListener after login; if it was never started,
		// stopService returns false and does nothing.
		stopService(intent);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground records a resume and then a launcher event, in that order.
        LanucherMonitor.onResumeTrack(TestActivity.this);
        LanucherMonitor.lanucherEventTrack(TestActivity.this);
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		LanucherMonitor.onPauseTrack(TestActivity.this);
	}
    
}
