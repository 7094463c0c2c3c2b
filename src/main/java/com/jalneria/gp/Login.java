/*
 * Shows a game-account login screen that signs in three ways: with typed credentials, with stored
 * credentials on auto-login, or through a Facebook session whose profile and business ids are
 * checked by the server. Network calls run on worker threads and send their results back to the UI
 * thread through the handler as message codes: 1 starts auto-login, 4 carries the Facebook profile
 * map, 100 carries a token, and the other codes show error toasts. The SharedPreferences file
 * "MyCount" holds shared state: the remember and auto-login flags, the username, the AES-encrypted
 * password, cached device identifiers and a region flag. Every success path returns Access_token
 * and Sdkuid to the caller under LOGIN_RESULTCODE and then finishes.
 */
package com.jalneria.gp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.jalneria.gp.model.FacebookEntity;
import com.jalneria.gp.ui.LoadingDialog;
import com.jalneria.gp.utils.AESEncode;
import com.jalneria.gp.utils.AppsFlyerLanucherMonitor;
import com.jalneria.gp.utils.LogUtil;
import com.jalneria.gp.utils.MResource;
import com.jalneria.gp.utils.PostSDKUtils;
import com.jalneria.gp.utils.RequestTask;
import com.jalneria.gp.utils.StoreFacebookInfo;
import com.jalneria.gp.utils.StringUtil;
import com.jalneria.gp.utils.UICallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler is an anonymous inner Handler created with the activity, so the leak lint warning is
 * suppressed for the class.
 */
@SuppressLint("HandlerLeak")
@TargetApi(9)
public class Login extends Activity {
	/**
	 * btn_remember and btn_autoLogin are the views with ids btn_select1 and btn_select2; their
	 * background drawable (check_click or check_normal) is the only sign of their checked state.
	 */
	private Button btn_remember, btn_autoLogin, btn_login, btn_toregist, btnChangeAccount;
	/**
	 * The request code is used both when a caller starts this screen and when this screen starts
	 * Regist, so onActivityResult tells results apart by the result code.
	 */
	public static final int LOGIN_REQUESTCODE = 1;
	public static	int LOGIN_RESULTCODE = 2;
	/**
	 * The two toggle listeners keep autoLogin true only while rememberPassword is true;
	 * parseLoginJosn saves both flags after a successful login.
	 */
	private boolean rememberPassword, autoLogin;
	private EditText edt_username, edt_psw;
	/**
	 * CLIENT_ID and RLIENT_SECRET come trimmed from the intent extras. Login_name and
	 * Login_password are written on the UI thread and read by worker threads. Login_password holds
	 * typed plain text for a manual login but the stored encrypted form during auto-login. Uid is
	 * set by parseLoginJosn before it sends message 100.
	 */
	private String CLIENT_ID, RLIENT_SECRET, Login_name, Login_password, Uid,
			josn;
	private TextView tvSeconds;
	
	/**
	 * Opened in onCreate as "MyCount" and shared with requestHD, parseIPJson and
	 * StoreFacebookInfo.
	 */
	private SharedPreferences preferences;
	private Dialog loadingDialog;
	private LinearLayout layoutLogin, layoutAutoLogin;
	/**
	 * Reassigned to a fresh Message on each login reply, because a Message that has been sent
	 * cannot be sent again.
	 */
	private Message msg;
	private Thread mThread;
	/**
	 * Only read by the change-account button, which does nothing while this is null.
	 */
	private TimerTask timerTask;

	//添加FaceBook登录按钮
    private Button btn_facebook;
    /**
     * Each lifecycle override below forwards to this helper so the Facebook session follows the
     * activity.
     */
    private UiLifecycleHelper uiHelper;
    /**
     * Built from the session token before the Graph request, and read later by the worker thread
     * in verifyFacebookBinding.
     */
    private String facebookUrl;
    private ImageView imgFacebook;
	
	/** Opens the login screen for a result (LOGIN_REQUESTCODE) with the client id and secret of the manifest. */
	public static void startForLogin(Activity activity) {
		Intent intent = new Intent(activity, Login.class);
		intent.putExtra("CLIENT_ID", config(activity, "CLIENT_ID"));
		// The manifest key CLIENT_SECRET travels under the extra name RLIENT_SECRET, which is the
		// key onCreate reads.
		intent.putExtra("RLIENT_SECRET", config(activity, "CLIENT_SECRET"));
		activity.startActivityForResult(intent, LOGIN_REQUESTCODE);
	}

	/** A value of the application's meta-data in the manifest, "" when absent. */
	static String config(Context context, String name) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// metaData is null when the application declares no meta-data at all, so that case
			// also yields "".
			return metaData == null ? "" : metaData.getString(name, "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // A null status callback is passed here because session changes arrive through the
        // callback given to openActiveSession.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
        
		// SCREEN_ORIENTATION_SENSOR_LANDSCAPE is only available from API level 9.
		if (Build.VERSION.SDK_INT >= 9) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		try {
			setContentView(MResource.getIdByName(this, "layout", "login"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			initLoginView();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both extras must be present, as startForLogin sets them; a missing extra would make trim
		// throw.
		CLIENT_ID = getIntent().getStringExtra("CLIENT_ID").trim();
		RLIENT_SECRET = getIntent().getStringExtra("RLIENT_SECRET").trim();
		// This must be assigned before vertifyIP starts, since parseIPJson writes the region flag
		// through this field.
		preferences = getSharedPreferences("MyCount", MODE_PRIVATE);
		
		//验证IP所在地区
		vertifyIP();
		
		// With empty preferences the defaults are remember on and auto-login off, so a first run
		// shows the manual form.
		rememberPassword = preferences.getBoolean("flag1", true);
		autoLogin = preferences.getBoolean("flag2", false);
		Login_name = preferences.getString("username", "").trim();
		edt_username.setText(Login_name);

		if (rememberPassword) {
			try {
				btn_remember.setBackgroundResource(MResource.getIdByName(this, "drawable", "check_click"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 给用户名密码赋值
			Login_name = preferences.getString("username", "").trim();
			// The stored password is encrypted; only the decrypted text goes into the password
			// field, while Login_password keeps the encrypted form for the auto-login thread.
			Login_password = preferences.getString("password", "").trim();

			edt_username.setText(Login_name);
			// 对密码进行解密
			edt_psw.setText(dec(Login_password));
			if (autoLogin) {
				try {
					btn_autoLogin.setBackgroundResource(MResource.getIdByName(this, "drawable", "check_click"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 隐藏布局第一个布局
				layoutLogin.setVisibility(View.GONE);
				
				// obj is the boxed Integer 0, which handler case 1 treats as the signal to log in
				// at once with the stored credentials.
				Message msg = handler.obtainMessage();
				msg.obj = 0;
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				layoutLogin.setVisibility(View.VISIBLE);
				layoutAutoLogin.setVisibility(View.GONE);
			}
		}else {
			layoutLogin.setVisibility(View.VISIBLE);
			layoutAutoLogin.setVisibility(View.GONE);
		}

		// 记住用户的状态
		btn_remember.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				try {
					// Turning remember off also clears auto-login, because auto-login needs the
					// stored password.
					if (rememberPassword) {
						btn_remember.setBackgroundResource(
										MResource.getIdByName(Login.this, "drawable","check_normal"));
						btn_autoLogin.setBackgroundResource(MResource.getIdByName(Login.this, "drawable","check_normal"));
						
						rememberPassword = false;
						autoLogin = false;
					} else {
						btn_remember
								.setBackgroundResource(MResource.getIdByName(
										Login.this, "drawable", "check_click"));
						rememberPassword = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 自动登录的处理
		btn_autoLogin.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				try {
					if (autoLogin) {
						btn_autoLogin.setBackgroundResource(
										MResource.getIdByName(Login.this, "drawable", "check_normal"));
						autoLogin = false;
					} else {
						// Turning auto-login on also forces remember on, so the password is kept
						// for the next automatic attempt.
						btn_remember
								.setBackgroundResource(MResource.getIdByName(Login.this, "drawable", "check_click"));
						btn_autoLogin.setBackgroundResource(
										MResource.getIdByName(Login.this, "drawable", "check_click"));
						rememberPassword = true;
						autoLogin = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		//手动登录的方式
		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Login_name = edt_username.getText().toString().trim();
				Login_password = edt_psw.getText().toString().trim();
				// An empty name or password only shows a toast, and no request is sent.
				if (StringUtil.isNullOrEmpty(Login_name)
						|| StringUtil.isNullOrEmpty(Login_password)) {
					Toast.makeText(Login.this, "Account password can not be empty", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				// The POST and the reply parsing both run on this worker thread; parseLoginJosn
				// reaches the UI only through handler messages.
				new Thread() {
					@Override
					public void run() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("Client_id", CLIENT_ID);
						params.put("Client_secret", RLIENT_SECRET);
						params.put("Username", Login_name);
						params.put("Password", Login_password);
						try {
							josn = PostSDKUtils.Post(
									"https://api.gameportal.example/authorize.php", params, 2);
							parseLoginJosn(josn);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});

		// 去注册界面
		btn_toregist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Regist is started with the same request code, and onActivityResult forwards its
				// token. The login form is hidden meanwhile, and onResume shows it again when the
				// user comes back.
				Intent intent = new Intent(Login.this, Regist.class);
				intent.putExtra("CLIENT_ID", CLIENT_ID);
				intent.putExtra("RLIENT_SECRET", RLIENT_SECRET);
				startActivityForResult(intent, LOGIN_REQUESTCODE);
				layoutLogin.setVisibility(View.GONE);
			}
		});
		
		//Facebook登录
		btn_facebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadingDialog != null && !loadingDialog.isShowing()) {
					loadingDialog.show();
				}
				// A session that is not open, or is closed, is opened with the email permission
				// and continues in onSessionStateChange. An open session fetches /me directly.
				// Both paths end in handler message 4 with the profile map.
				Session session = Session.getActiveSession();
				System.out.println("session isOpened: " + session.isOpened());
				if (session != null & (session.isOpened() == false || session.isClosed() == true)) {
					Session.openActiveSession(Login.this, true, Arrays.asList("email"), callback);
				}else {
					// The ids_for_business URL carries the current access token and is fetched
					// later by verifyFacebookBinding.
					facebookUrl = "https://graph.facebook.com/me/ids_for_business?access_token=" + session.getAccessToken();
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								Message msg = handler.obtainMessage();
								msg.obj = user.asMap();
								msg.what = 4;
								handler.sendMessage(msg);
							}
						}
					});
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook login activity returns here, so the helper must get the result for the
		// session to open.
		uiHelper.onActivityResult(requestCode, resultCode, data);
		// A finished registration is passed straight back to the caller as a login, with its token
		// and uid.
		if (requestCode == LOGIN_REQUESTCODE && resultCode == Regist.REGIST_RESULTCODE) {
			String REGIST_ACCESS_TOKEN = (String) data.getExtras().get("REGIST_ACCESS_TOKEN");
			String uid = data.getStringExtra("REGIST_UID");
			String username = data.getStringExtra("userName");
			String password = data.getStringExtra("password");
			// Device and credential data are reported and saved only when Regist returned both a
			// username and a password.
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				requestHD(username, password, uid);
			}
			Intent intent = new Intent();
			intent.putExtra("Access_token", REGIST_ACCESS_TOKEN);
			intent.putExtra("Sdkuid", uid);
			setResult(LOGIN_RESULTCODE, intent);
			finish();
		}
	}

	private void initLoginView() throws Exception{
		// Each view id is looked up by resource name through MResource rather than through
		// generated R constants.
		btn_facebook = (Button) this.findViewById(MResource.getIdByName(this, "id", "btn_facebook"));
		LogUtil.d("btn_facebook" + btn_facebook);
		loadingDialog = LoadingDialog.createLoadingDialog(Login.this);
		edt_username = (EditText) this.findViewById(MResource.getIdByName(this, "id", "edt_username"));
		edt_psw = (EditText) this.findViewById(MResource.getIdByName(this, "id", "edt_psw"));
		btn_remember = (Button) this.findViewById(MResource.getIdByName(this, "id", "btn_select1"));
		btn_autoLogin = (Button) this.findViewById(MResource.getIdByName(this, "id", "btn_select2"));
		btn_login = (Button) this.findViewById(MResource.getIdByName(this, "id", "btn_login"));
		btn_toregist = (Button) this.findViewById(MResource.getIdByName(this, "id", "btn_toregist"));
		
		layoutLogin = (LinearLayout) this.findViewById(MResource.getIdByName(this, "id", "layout_login"));
		layoutAutoLogin = (LinearLayout) this.findViewById(MResource.getIdByName(this, "id", "layout_auto_login"));
		btnChangeAccount = (Button) this.findViewById(MResource.getIdByName(this, "id", "btn_change_account"));
		tvSeconds = (TextView) this.findViewById(MResource.getIdByName(this, "id", "tv_seconds"));
		
		// Cancels a pending task and returns to the manual form.
		btnChangeAccount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timerTask != null) {
					timerTask.cancel();
					layoutLogin.setVisibility(View.VISIBLE);
					layoutAutoLogin.setVisibility(View.GONE);
				}
			}
		});
	}
	//结合 Facebook
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};
	
	/**
	 * Receives every session state change, but only an opened state starts the /me request; other
	 * states, including failures, are ignored here.
	 */
	private void onSessionStateChange(Session session, SessionState state, Exception exception) {		
		if (state.isOpened() == true) {
			facebookUrl = "https://graph.facebook.com/me/ids_for_business?access_token=" + session.getAccessToken();
			Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, Response response) {
					if (user != null) {
						Message msg = handler.obtainMessage();
						msg.obj = user.asMap();
						msg.what = 4;
						handler.sendMessage(msg);
					}
				}
			});
		}
	}
	
	/**
	 * Builds the form map with client credentials, the Facebook id and Os "1", adding only the
	 * profile fields that are non-null. It then fetches facebookUrl on a worker thread and passes
	 * the reply and the map to parseVertifyJson.
	 */
	private void verifyFacebookBinding(FacebookEntity facebook) {
		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("Client_id", facebook.getClientId());
		map.put("Client_secret", facebook.getClientSecret());
		map.put("id", facebook.getId());
		map.put("Os", "1");
		if (facebook.getEmail() != null) 
			map.put("email", facebook.getEmail());
		if (facebook.getFirstName() != null)
			map.put("first_name", facebook.getFirstName());
		if (facebook.getGender() != null)
			map.put("gender", facebook.getGender());
		if (facebook.getLastName() != null)
			map.put("last_name", facebook.getLastName());
		if (facebook.getLink() != null)
			map.put("link", facebook.getLink());
		if (facebook.getLocale() != null)
			map.put("locale", facebook.getLocale());
		if (facebook.getName() != null)
			map.put("name", facebook.getName());
		if (facebook.getTimezone() != null)
			map.put("timezone", facebook.getTimezone());
		if (facebook.getVerified() != null)
			map.put("verified", facebook.getVerified());
		if (facebook.getUpdatedTime() != null)
			map.put("updated_time", facebook.getUpdatedTime());
		
		// Only a 200 reply goes on to parseVertifyJson; other status codes and I/O errors end the
		// flow here.
		Thread get = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					HttpClient client = getNewHttpClient();
					HttpGet get = new HttpGet(facebookUrl);
					HttpResponse resp = client.execute(get);
					if (resp.getStatusLine().getStatusCode() ==  200) {
						String json = EntityUtils.toString(resp.getEntity(), "UTF-8");
						parseVertifyJson(json, map);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("网络有问题");
				}
			}
		};
		get.start();
	}

	/**
	 * Builds an HTTP/1.1 UTF-8 client that uses the platform default SSL socket factory on port
	 * 443 and plain sockets on port 80.
	 */
	private HttpClient getNewHttpClient() {
		DefaultHttpClient client;
		try {
			// 使用系统默认的证书和主机名校验
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, org.apache.http.protocol.HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// A thread-safe connection manager lets the client be used from the worker thread that
			// creates it and from others.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// Any failure while setting up the registry falls back to a default client.
			client = new DefaultHttpClient();
		}
		return client;
	}
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and can touch views.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// msg.obj must be an Integer; onCreate sends 0.
				int seconds = (Integer) msg.obj;
				if (seconds > 0) {
					tvSeconds.setText(String.valueOf(seconds));
				}
				// At 0 the manual form is shown behind the loading dialog, and the stored
				// credentials are posted on a new thread.
				if (seconds == 0) {
					layoutLogin.setVisibility(View.VISIBLE);
					layoutAutoLogin.setVisibility(View.GONE);
					if (loadingDialog != null && !loadingDialog.isShowing()) {
						loadingDialog.show();
					}
					mThread = new Thread() {
						@Override
						public void run() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("Client_id", CLIENT_ID);
							params.put("Client_secret", RLIENT_SECRET);
							params.put("Username", Login_name);
							// During auto-login Login_password still holds the stored encrypted
							// text, so it is decrypted just before sending.
							params.put("Password", dec(Login_password));
							try {
								josn = PostSDKUtils.Post(
										"https://api.gameportal.example/authorize.php", params, 2);
								parseLoginJosn(josn);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					mThread.start();
				}
				break;
			case 4:
				Map<String, Object> userInfo = (Map<String, Object>) msg.obj;
				FacebookEntity facebook = new FacebookEntity();
				facebook.setClientId(CLIENT_ID);
				facebook.setClientSecret(RLIENT_SECRET);
				// String.valueOf on a missing key gives the text "null", so each field is skipped
				// when it equals "null"; for example, with no "email" entry, email stays unset on
				// the entity.
				facebook.setId(String.valueOf(userInfo.get("id")));
				String email = String.valueOf(userInfo.get("email"));
				if (!"null".equals(email) && !TextUtils.isEmpty(email)) 
					facebook.setEmail(email);
				String first_name = String.valueOf(userInfo.get("first_name"));
				if (!"null".equals(first_name) && !TextUtils.isEmpty(first_name)) 
					facebook.setFirstName(first_name);
				String gender = String.valueOf(userInfo.get("gender"));
				if (!"null".equals(gender) && !TextUtils.isEmpty(gender)) 
					facebook.setGender(gender);
				String last_name = String.valueOf(userInfo.get("last_name"));
				if (!"null".equals(last_name) && !TextUtils.isEmpty(last_name)) 
					facebook.setLastName(last_name);
				String link = String.valueOf(userInfo.get("link"));
				if (!"null".equals(link) && !TextUtils.isEmpty(link)) 
					facebook.setLink(link);
				String locale = String.valueOf(userInfo.get("locale"));
				if (!"null".equals(locale) && !TextUtils.isEmpty(locale)) 
					facebook.setLocale(locale);
				String name = String.valueOf(userInfo.get("name"));
				if (!"null".equals(name) && !TextUtils.isEmpty(name)) 
					facebook.setName(name);
				String timezone = String.valueOf(userInfo.get("timezone"));
				if (!"null".equals(timezone) && !TextUtils.isEmpty(timezone)) 
					facebook.setTimezone(timezone);
				String verified = String.valueOf(userInfo.get("verified"));
				if (!"null".equals(verified) && !TextUtils.isEmpty(verified)) 
					facebook.setVerified(verified);
				String updated_time = String.valueOf(userInfo.get("updated_time"));
				if (!"null".equals(updated_time) && !TextUtils.isEmpty(updated_time)) 
					facebook.setUpdatedTime(updated_time);
				
				System.out.println("用户资料： " + facebook);
				// Starts the business-id lookup and server check; the loading dialog stays open
				// until FacebookVertify gets a reply.
				verifyFacebookBinding(facebook);
				break;
			//登录的cases
			case 100:
				// Sent only by parseLoginJosn on status "1" with code "100", after Uid and the
				// flags have been saved.
				String Access_token = (String) msg.obj;
				Toast.makeText(Login.this, "login successful", Toast.LENGTH_SHORT).show();
				AppsFlyerLanucherMonitor.loginTrack(Login.this, Uid, "GAMEPORTAL");
				// The password field holds the typed text or, on auto-login, the decrypted stored
				// one; requestHD saves it encrypted again.
				requestHD(Login_name, edt_psw.getText().toString(), Uid);
				Intent intent = new Intent();
				intent.putExtra("Access_token", Access_token);
				intent.putExtra("Sdkuid", Uid);
				setResult(LOGIN_RESULTCODE, intent);
				finish();
				break;
			// Codes 101 to 104, 201 and 202 mirror the server's Code values; 203 is sent for an
			// empty reply.
			case 101:
				Toast.makeText(Login.this, "Username non-compliance", Toast.LENGTH_SHORT).show();
				break;
			case 102:
				Toast.makeText(Login.this, "Client_id为空或不符合要求", Toast.LENGTH_SHORT).show();
				break;
			case 103:
				Toast.makeText(Login.this, "Password irregularities", Toast.LENGTH_SHORT).show();
				break;
			case 104:
				Toast.makeText(Login.this, "Client_id或Client_secret不能为空", Toast.LENGTH_SHORT).show();
				break;
			case 201:
				Toast.makeText(Login.this, "The user name is not registered", Toast.LENGTH_SHORT).show();
				break;
			case 202:
				Toast.makeText(Login.this, "Enter the password is incorrect", Toast.LENGTH_SHORT).show();
				break;
			case 203:
				Toast.makeText(Login.this, "No network, please check", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	// 处理登录返回数据
	private void parseLoginJosn(String josn) {
		//声明接口数据字段的命名
		final String JOSN_STATUS = "Status";
		final String JOSN_CODE = "Code";
		final String JOSN_ACCESSTOKEN = "Access_token";
		final String JOSN_UID = "Uid";
		
		// An empty or null reply is treated as no network: the dialog closes and toast 203 is
		// shown.
		if (TextUtils.isEmpty(josn)) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			handler.sendEmptyMessage(203);
		}else {
			msg = new Message();
			try {
				JSONObject object = new JSONObject(josn);
				
				String status = object.getString(JOSN_STATUS);
				String code = object.getString(JOSN_CODE);

				// 表示成功拿到Access_token
				if ("1".equals(status) && "100".equals(code)) {
					String Access_token = object.getString(JOSN_ACCESSTOKEN);
					Uid = object.optString(JOSN_UID);
					// 拿到Access_token后的处理
					SharedPreferences.Editor edit = preferences.edit();
					// Example: remember on and auto-login off writes flag1=true and flag2=false;
					// remember off writes false for both.
					if (rememberPassword) {
						edit.putBoolean("flag1", true);
						if (autoLogin) {
							edit.putBoolean("flag2", true);
						} else {
							edit.putBoolean("flag2", false);
						}
					} else {
						edit.putBoolean("flag1", false);
						edit.putBoolean("flag2", false);
					}
					edit.commit();

					msg.what = 100;
					msg.obj = Access_token;
					handler.sendMessage(msg);

				} else if ("0".equals(status)) {
					if ("101".equals(code)) {
						handler.sendEmptyMessage(101);
					}
					if ("102".equals(code)) {
						handler.sendEmptyMessage(102);
					}
					if ("103".equals(code)) {
						handler.sendEmptyMessage(103);
					}
					if ("104".equals(code)) {
						handler.sendEmptyMessage(104);
					}
					if ("201".equals(code)) {
						handler.sendEmptyMessage(201);
					}
					if ("202".equals(code)) {
						handler.sendEmptyMessage(202);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		} 
	}

	private void parseVertifyJson(String json, HashMap<String, Object> map) {
		// verifyFacebookBinding always adds client and id entries, so this only guards against a
		// null or empty map.
		if (map == null || map.isEmpty()) return;
		try {
			JSONObject joObject = new JSONObject(json);
			JSONArray data = joObject.optJSONArray("data");
			// Each business entry adds indexed keys; the second entry, for example, adds fb_id_1
			// with its id and app_id_1 with its app's id.
			for (int i = 0; i < data.length(); i++) {
				JSONObject jo = data.optJSONObject(i);
				String key = "fb_id_" + i;
				map.put(key, jo.optString("id"));
				JSONObject app = jo.optJSONObject("app");
				String app_id_key = "app_id_" + i;
				map.put(app_id_key, app.optString("id"));
			}
			// The enriched map is posted to the Facebook check endpoint, and FacebookVertify
			// handles the reply.
			RequestTask task = new RequestTask(this, map, false, new FacebookVertify(map), "http://api.gameportal.example/checkfacebook.php", null);
			task.execute("");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//上报手机硬件数据
	private void requestHD(String userName, String pwd, String uid) {
		// Reads the telephony device id, Settings.Secure.ANDROID_ID, the Wi-Fi MAC address and the
		// OS release, then either only saves the credentials or also reports the device first.
		final TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String android_device_id = tm.getDeviceId();
		
		WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiInfo info = wifiManager.getConnectionInfo();
		String android_mac_address = info.getMacAddress();
		
		String systemVersion = Build.VERSION.RELEASE;
		SharedPreferences preferences = this.getSharedPreferences("MyCount", Activity.MODE_PRIVATE);
		String preferenceId = preferences.getString("android_device_id", "");
		String preferenceAndroidId = preferences.getString("android_android_id", "");
		String preferenceMacAddress = preferences.getString("android_mac_address", "");
		// When all three identifiers match the cached ones, only the username and encrypted
		// password are saved. A null identifier never equals the cached value, so it always takes
		// the report branch.
		if (preferenceId.equals(android_device_id) && preferenceAndroidId.equals(android_id) && preferenceMacAddress.equals(android_mac_address)) {
			Editor editor = preferences.edit();
			editor.putString("username", userName);
			editor.putString("password", aes(pwd));
			editor.commit();
		}else {
			// New or changed identifiers are sent with the user, uid and fixed game and
			// device-type values before the cache is updated.
			final HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("android_device_id", android_device_id);
			map.put("android_android_id", android_id);
			map.put("android_mac_address", android_mac_address);
			map.put("username", userName);
			map.put("userid", uid);
			map.put("gameid", "80014");
			map.put("devicetype", "2");
			map.put("version", systemVersion);
			RequestTask task = new RequestTask(this.getApplicationContext(), map, false, new MyUICallback(), "http://api.gameportal.example/pushHdInfo.php", null);
			task.execute();
			
			// The identifiers are cached so that the next login on this device skips the report.
			Editor editor = preferences.edit();
			editor.putString("android_device_id", android_device_id);
			editor.putString("android_android_id", android_id);
			editor.putString("android_mac_address", android_mac_address);
			editor.putString("username", userName);
			editor.putString("password", aes(pwd));
			editor.putString("version", systemVersion);
			editor.commit();
		}
	}
	
	/**
	 * Posts the game id on a background thread and passes a 200 reply to parseIPJson; errors are
	 * only logged.
	 */
	private void vertifyIP() {
		Thread thread = new Thread() {
			public void run() {
				super.run();
				try {
					HttpClient client = new DefaultHttpClient();
					HttpPost post = new HttpPost("http://api.gameportal.example/getlocallist.php");
					ArrayList<NameValuePair> pair = new ArrayList<NameValuePair>();
					pair.add(new BasicNameValuePair("gameid", "80014"));
					post.setEntity(new UrlEncodedFormEntity(pair, "utf-8"));
					HttpResponse response = client.execute(post);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String result = EntityUtils.toString(response.getEntity(), "utf-8");
						parseIPJson(result);
					}
				} catch (Exception e) {
					LogUtil.i("读取IP所在地异常： " + e.getMessage());
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	
	private void parseIPJson(Object result) {
		try {
			JSONObject jo = new JSONObject((String) result);
			String status = jo.optString("Status");
			// Status "1" stores the Local value when it is "1" or "2"; Status "0" stores "2"; any
			// other reply leaves the ip preference unchanged.
			if ("1".equals(status)) {
				String local = jo.optString("Local");
				if ("1".equals(local)) {
					Editor editor = preferences.edit();
					editor.putString("ip", "1");
					editor.commit();
				}else if ("2".equals(local)) {
					Editor editor = preferences.edit();
					editor.putString("ip", "2");
					editor.commit();
				}
			}else if ("0".equals(status)) {
				Editor editor = preferences.edit();
				editor.putString("ip", "2");
				editor.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when encryption throws, so a failure saves an empty password.
	 */
	private String aes(String coorderid) {
		String aesCoorderid = "";
		try {
			AESEncode aes = new AESEncode();
			aesCoorderid = aes.encrypt(coorderid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aesCoorderid;
	}
	/**
	 * Returns "" when decryption throws, for example on the empty default password, so the
	 * password field stays blank.
	 */
	private String dec(String decry) {
		String decryp = "";
		try {
			AESEncode aes = new AESEncode();
			decryp = aes.decrypt(decry);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryp;
	}

	/**
	 * Handles the device report reply; parse errors are printed and nothing else happens.
	 */
	class MyUICallback implements UICallback {
		@Override
		public void callback(Object result) {
			try {
				JSONObject jo = new JSONObject((String) result);
				String status = jo.optString("Status");
				if ("1".equals(status)) {
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Keeps the request map so that StoreFacebookInfo can save it once the server accepts the
	 * account.
	 */
	class FacebookVertify implements UICallback {
		HashMap<String, Object> map ;
		public FacebookVertify(HashMap<String, Object> map) {
			this.map = map;
		}
		@Override
		public void callback(Object result) {
			System.out.println("关联Facebook返回结果： " + (result != null ? "received" : "null"));
			// A null result leaves the loading dialog showing; any non-null reply closes it before
			// it is parsed.
			if (result != null) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				try {
					JSONObject json = new JSONObject((String) result);
					String status = json.optString("Status");
					// Status "2" is success and status "0" shows a parameter toast; status "1" and
					// unknown values do nothing further.
					if (!"1".equals(status)) {
						if ("2".equals(status)) {
							String Access_token = json.optString("Access_token");
							String Uid = json.optString("Uid");
							String Is_new = json.optString("Is_new");
							// Is_new "0" is reported as a registration and "1" as a login for the
							// returned uid.
							if ("0".equals(Is_new)) {
								AppsFlyerLanucherMonitor.registrationTrack(Login.this, Uid, "Facebook");
							}else if ("1".equals(Is_new)) {
								AppsFlyerLanucherMonitor.loginTrack(Login.this, Uid, "Facebook");
							}
							// On this path the reported name and password are whatever the login
							// form currently shows.
							requestHD(edt_username.getText().toString(), edt_psw.getText().toString(), Uid);
							StoreFacebookInfo storeInfo = new StoreFacebookInfo(getApplicationContext(), preferences, map);
							storeInfo.storeFacebookInfo();
							Intent intent = new Intent();
							intent.putExtra("Access_token", Access_token);
							intent.putExtra("Sdkuid", Uid);
							setResult(LOGIN_RESULTCODE, intent);
							finish();
						}else if ("0".equals(status)) {
							Toast.makeText(getApplicationContext(), "參數缺少或不匹配", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// The back key is consumed, so the screen can only be left through one of the success
		// paths.
		if (keycode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 屏蔽返回键
			return true;
		}
		return super.onKeyDown(keycode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The login form is shown again when returning from Regist, unless the auto-login layout
		// is still visible.
		if (layoutAutoLogin.getVisibility() != View.VISIBLE) {
			layoutLogin.setVisibility(View.VISIBLE);
		}
		
		uiHelper.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}
}
