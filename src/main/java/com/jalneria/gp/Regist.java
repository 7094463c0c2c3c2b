/*
 * Shows a full-screen landscape sign-up form and registers the account over the network. A tap on
 * the register button validates the fields on the UI thread. A worker thread then posts them with
 * the client credentials from the launching Intent and hands the response body to parseRegistJosn.
 * That method turns the JSON into Handler messages. The Handler, on the main thread, shows a
 * toast, re-enables the button and, on success, returns the token, uid and credentials to the
 * caller before finishing.
 */
package com.jalneria.gp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalneria.gp.ui.LoadingDialog;
import com.jalneria.gp.utils.AppsFlyerLanucherMonitor;
import com.jalneria.gp.utils.MResource;
import com.jalneria.gp.utils.PostSDKUtils;
import com.jalneria.gp.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
@TargetApi(9)
public class Regist extends Activity{
	private Button btn_regist , btn_havecount ;
	private EditText edt_reg_username ,edt_reg_psw , edt_reg_ensurepsw;
	/**
	 * Read from the form on each register tap; the worker thread sends them, and the handler
	 * returns the account and password to the caller on success.
	 */
	private String Reg_account , Reg_password , Reg_ensure_psword ;
	/**
	 * uid is written by parseRegistJosn on the worker thread before message 400 is sent, and the
	 * handler reads it when that message is handled.
	 */
	private String josn , uid , CLIENT_ID , RLIENT_SECRET ;
	private Message msg ;
	private Dialog loadingDialog;
	/** 提交注册成功返回到登录界面 */
    public static final int REGIST_RESULTCODE = 2;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SCREEN_ORIENTATION_SENSOR_LANDSCAPE exists from API 9, which is why the request is
		// guarded by this version check.
		if(Build.VERSION.SDK_INT >= 9){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);  
		}
        // requestWindowFeature has to run before setContentView, so this must stay ahead of the
        // layout call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
			// The layout id is looked up by name through MResource at runtime; a failed lookup is
			// only printed.
			setContentView(MResource.getIdByName(this, "layout", "register"));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
        //获取CLIENT_ID和RLIENT_SECRET
		CLIENT_ID = getIntent().getStringExtra("CLIENT_ID").trim(); 
		// Both extras are sent unchanged with every registration request as Client_id and
		// Client_secret.
		RLIENT_SECRET = getIntent().getStringExtra("RLIENT_SECRET").trim();     
		try {
			// Must run before the listeners below are attached, because it assigns the button and
			// field references they use.
			initRegView();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		/** 已有账号的点击事件 */
		btn_havecount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes without setResult, so the caller receives RESULT_CANCELED rather than
				// REGIST_RESULTCODE.
				finish();
			}
		});
		/** 注册按钮的点击事件 */
		btn_regist.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Disabled at once so repeated taps cannot start a second request; each failed
				// validation branch re-enables it, and otherwise the handler does.
				btn_regist.setClickable(false);	
				//获取相应控件的值
				Reg_account = edt_reg_username.getText().toString().trim();
				Reg_password = edt_reg_psw.getText().toString().trim();
				Reg_ensure_psword = edt_reg_ensurepsw.getText().toString().trim();
				// Values are trimmed first, so input made only of spaces reaches this check as an
				// empty string.
				if(StringUtil.isNullOrEmpty(Reg_account) || StringUtil.isNullOrEmpty(Reg_password) || StringUtil.isNullOrEmpty(Reg_ensure_psword)){
					Toast.makeText(Regist.this, "Fill item can not be empty", Toast.LENGTH_SHORT).show();
					btn_regist.setClickable(true);
				}else if(!Reg_password.equals(Reg_ensure_psword)){
					// The comparison uses the trimmed values, so "abc " and "abc" count as
					// matching.
					Toast.makeText(Regist.this, "The password doesn’t match", Toast.LENGTH_SHORT).show();				
					btn_regist.setClickable(true);
				}else{
					loadingDialog = LoadingDialog.createLoadingDialog(Regist.this); 
					loadingDialog.show(); 
					// The request runs off the main thread, and results come back only through the
					// handler.
					new Thread(){
						@Override
						public void run() {							
							Map<String,String> map = new HashMap<String, String>();
							map.put("Username", Reg_account);
							map.put("Password", Reg_password);
							map.put("Os", "1");
							map.put("Client_id", CLIENT_ID);
							map.put("Client_secret", RLIENT_SECRET);
							try {
								josn = PostSDKUtils.Post("https://api.gameportal.example/reg.php",map,2);
								parseRegistJosn(josn);
							} catch (Exception e) {
								e.printStackTrace();
							} 
						}
					}.start();
				}
			}
		});		
	}
	/**
	 * A Handler built without a Looper binds to the thread that creates it, here the main thread
	 * during activity construction, so handleMessage may touch views.
	 */
	Handler handler = new Handler(){
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// Runs for every message, including message 0 from parseRegistJosn's finally block,
			// which has no case of its own.
			btn_regist.setClickable(true);
			switch (msg.what) {
			case 400:// 注册成功
				Toast.makeText(Regist.this, "Successful", Toast.LENGTH_SHORT).show();
				// The access token placed in obj by parseRegistJosn on the success path.
				String Access_token =  (String) msg.obj;
				AppsFlyerLanucherMonitor.registrationTrack(Regist.this, uid, "GAMEPORTAL");
				Intent intent_result = new Intent();				
				intent_result.putExtra("REGIST_ACCESS_TOKEN",Access_token);
				intent_result.putExtra("REGIST_UID", uid);
				intent_result.putExtra("userName", Reg_account);
				intent_result.putExtra("password", Reg_password);
				// The caller can tell a completed registration by result code 2 and read the
				// extras set above.
				setResult(REGIST_RESULTCODE,intent_result);
				finish();
				break;
			case 101: 	
				Toast.makeText(Regist.this, "Username non-compliance", Toast.LENGTH_SHORT).show();
				break;
			case 102:
				Toast.makeText(Regist.this, "Client_id为空或不符合要求", Toast.LENGTH_SHORT).show();
				break;
			case 103: 
				Toast.makeText(Regist.this, "Password irregularities", Toast.LENGTH_SHORT).show();
				break;
			case 104:
				Toast.makeText(Regist.this, "Client_id或Client_secret不能为空", Toast.LENGTH_SHORT).show();
				break;
			case 401:
				Toast.makeText(Regist.this, "Existing Account", Toast.LENGTH_SHORT).show();
				break;
			case 402:
				Toast.makeText(Regist.this, "不存在遊戲開發商", Toast.LENGTH_SHORT).show();
				break;
			case 403:
				Toast.makeText(Regist.this, "遊戲開發商驗證失敗", Toast.LENGTH_SHORT).show();
				break;
			case 404:
				Toast.makeText(Regist.this, "註冊信息入庫失敗", Toast.LENGTH_SHORT).show();
				break;
			case 405:	
				Toast.makeText(Regist.this, "提交參數不完整", Toast.LENGTH_SHORT).show();
				break;
			case 203:
				Toast.makeText(Regist.this, "Connection error", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Called on the worker thread. Success needs Status "1" and Code "100". With Status "0", only
	 * the listed codes post a message. Any other status or code, or a JSONException, only closes the
	 * dialog and posts message 0, whose handling re-enables the button.
	 */
	private void parseRegistJosn(String josn) {		
		 // A null or empty body, for example from a failed connection, posts 203. This branch is
		 // outside the try, so no message 0 follows; 203 alone re-enables the button.
		 if(TextUtils.isEmpty(josn)){
	      		if(loadingDialog != null && loadingDialog.isShowing()){
	      			loadingDialog.cancel();	
	      		}
	      		handler.sendEmptyMessage(203);
	     } else{
			   msg = new Message();
				try {
					JSONObject obj = new JSONObject(josn);
					String status = obj.getString("Status");
					String code = obj.getString("Code");
					//注册成功返回数据
					if("1".equals(status) && "100".equals(code)){
						// Success records two flags in the private "MyCount" preferences, with a
						// synchronous commit on the worker thread.
						SharedPreferences sharedPreferences = getSharedPreferences("MyCount", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putBoolean("flag1",true);
						editor.putBoolean("flag2",false);
						editor.commit();	
						String Access_token = obj.getString("Access_token");
						// optString yields "" when Uid is absent. A missing Access_token, read by
						// getString, throws JSONException instead, so no 400 is sent.
						uid = obj.optString("Uid");						
						msg.what = 400 ;
						msg.obj = Access_token ;
						handler.sendMessage(msg);
						// The finally block still runs after this return, so the dialog closes and
						// message 0 is queued behind 400.
						return ;
					}else if("0".equals(status)){
						// Code matches at most one string, so exactly one message is posted. For
						// example, Status "0" with Code "401" posts 401 ("Existing Account"), and
						// then 0 follows from finally.
						if("101".equals(code)){
							handler.sendEmptyMessage(101);
						}
						if("102".equals(code)){	
							handler.sendEmptyMessage(102);
						}
						if("103".equals(code)){
							handler.sendEmptyMessage(103);
						}
						if("104".equals(code)){
							handler.sendEmptyMessage(104);
						}
						if("401".equals(code)){
							handler.sendEmptyMessage(401);
						}
						if("402".equals(code)){
							handler.sendEmptyMessage(402);
						}
						if("403".equals(code)){
							handler.sendEmptyMessage(403);
						}
						if("404".equals(code)){
							handler.sendEmptyMessage(404);
						}
						if("405".equals(code)){
							handler.sendEmptyMessage(405);
						}
					}
			    } catch (JSONException e) {
					e.printStackTrace();
				} finally{
					if(loadingDialog != null && loadingDialog.isShowing()){
						loadingDialog.cancel();	
					}	
					// The handler re-enables the button on the UI thread.
					handler.sendEmptyMessage(0);
				}
		    } 	
	}
    /** 初始化方法 */
     @SuppressWarnings("deprecation")
	private void initRegView() throws Exception {
		// Each view id is resolved by name; findViewById returns null when no matching view is in
		// the inflated layout.
		btn_regist = (Button) this.findViewById(MResource.getIdByName(this, "id", "btn_regist"));
		btn_havecount = (Button) this.findViewById(MResource.getIdByName(this, "id", "btn_havecount"));
		edt_reg_username = (EditText) this.findViewById(MResource.getIdByName(this, "id", "edt_reg_username"));
		edt_reg_psw = (EditText) this.findViewById(MResource.getIdByName(this, "id", "edt_reg_psw"));
		edt_reg_ensurepsw = (EditText) this.findViewById(MResource.getIdByName(this, "id", "edt_reg_ensurepsw"));
	}
}
