/*
 * Shows the invite-friends activity: a header count, a progress bar, and a list of reward tiers
 * filled by InviteGiftAdapter. Each request is a POST run by ThreadTask, which reports back to
 * InviteHandler. The handler parses RESULT payloads on a worker thread, and parseResult posts what
 * it finds back to the handler as LOAD_INVITE_DATA, DIALOG_DISMISS, NO_ACTIVITY or
 * SAVE_INVITE_SUCCESS. Saving an invite starts with a SAVE_INVITE_FRIENDS message carrying a
 * friend id; after the save succeeds, the list is reloaded. The Facebook UiLifecycleHelper
 * receives every lifecycle callback.
 */
package com.jalneria.gp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalneria.gp.adapter.InviteGiftAdapter;
import com.jalneria.gp.callback.EYOUSDKCaller;
import com.jalneria.gp.ui.LoadingDialog;
import com.jalneria.gp.utils.MResource;
import com.jalneria.gp.utils.ThreadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class InviteGiftActivity extends Activity {

	private final int LOAD_INVITE_DATA = 1;
	private final int DIALOG_DISMISS = 2;
	private final int NO_ACTIVITY = 3;
	/**
	 * Public so that code holding the handler, such as the adapter it is passed to, can ask for a
	 * friend id to be saved; every case label in the handler must stay distinct, including
	 * ThreadTask's codes.
	 */
	public static final int SAVE_INVITE_FRIENDS = 111;
	private final int SAVE_INVITE_SUCCESS = 7;

	private ListView inviteListView;
	private InviteGiftAdapter adapter;
	private LinearLayout layoutList;
	private ProgressBar inviteProgressBar;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private TextView tvInviteFriends;
	private ImageView imgDirection;

	private String uid;
	private String roleid;
	private String serverid;

	private Dialog dialog;
	private String Client_secret;
	
	/**
	 * isInvite becomes true once a save has been requested. saveInvite is false while that save is
	 * pending and true once it succeeds. parseResult treats "isInvite && !saveInvite" as meaning
	 * the response answers a save, not a list load.
	 */
	private boolean isInvite;
	private boolean saveInvite;
	/**
	 * Header fields of the current activity from the last list response; null until one arrives,
	 * and its "id" is sent as activeid when saving an invite.
	 */
	private HashMap<String, String> inviteMap;
	private InviteHandler handler;

	private UiLifecycleHelper uiHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is created with no session callback; the lifecycle overrides at the end of
		// this class pass every callback to it.
		uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
        
		handler = new InviteHandler();
		try {
			setContentView(MResource.getIdByName(this, "layout", "invite_gift"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		initImageLoader();
		initView();
		// A null friend id means a plain list load with no save fields.
		requestData(null);
	}

	private void initView() {
		// Width comes from the parent's measured title bar; the default -2 equals
		// LayoutParams.WRAP_CONTENT. The height extra is read but not used, because the height is
		// derived below.
		int width = getIntent().getIntExtra("width", -2);
		getIntent().getIntExtra("height", -2);
		serverid = getIntent().getStringExtra("serverid");
		roleid = getIntent().getStringExtra("roleid");
		uid = getIntent().getStringExtra("uid");
		Client_secret = getIntent().getStringExtra("Client_secret");
		try {
			inviteListView = (ListView) findViewById(MResource.getIdByName(this,"id", "invite_listview"));
			layoutList = (LinearLayout) findViewById(MResource.getIdByName(this, "id", "layout_list"));

			// Keeps a fixed aspect ratio, e.g. width 750 gives 750 / 1.875 = 400 pixels of height.
			int height = (int) (width / 1.875);

			layoutList.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			layoutList.setBackgroundColor(Color.parseColor("#FDF7EB"));

			inviteProgressBar = (ProgressBar) findViewById(MResource.getIdByName(this, "id", "invite_progressbar"));
			tvInviteFriends = (TextView) findViewById(MResource.getIdByName(this, "id", "tv_invite_friends"));
			imgDirection = (ImageView) findViewById(MResource.getIdByName(this, "id", "img_activite_direction"));

			imgDirection.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Does nothing until a list response has filled inviteMap with the activity's
					// explanation.
					if (inviteMap != null && !inviteMap.isEmpty()) {
						Intent intent = new Intent(InviteGiftActivity.this, ActionDirectionActivity.class);
						intent.putExtra("direction", inviteMap.get("explain"));
						startActivity(intent);
					}
				}
			});
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	private void requestData(String fbId) {
		// The loading dialog stays up until a handler case dismisses it; SAVE_INVITE_FRIENDS also
		// checks whether it is showing, to tell that a request is still running.
		dialog = LoadingDialog.createLoadingDialog(InviteGiftActivity.this);
		dialog.show();

		 HashMap<String, Object> map = new HashMap<String, Object>();
		 map.put("Client_id", "YOUR_CLIENT_ID");
		 map.put("Client_secret", Client_secret);
		 map.put("uid", uid);
		 map.put("serverid", serverid);
		 map.put("roleid", roleid);
		 // Save fields are added only when a save was requested, the activity is loaded and a
		 // friend id was given. With requestData(null), the same parameters become a list load.
		 if(isInvite && (inviteMap != null && !inviteMap.isEmpty())
				 && fbId != null) {
			 map.put("saveinvite", "1");
			 map.put("activeid", inviteMap.get("id"));
			 map.put("invitefbid", fbId);
		 }

		 // The outcome arrives on the handler as ThreadTask.RESULT with the response text, or as
		 // ThreadTask.NETWORK_ERROR.
		 ThreadTask threadTask = new ThreadTask(map, "https://api.gamesdk.example/fbinvite.php", handler, null);
		 threadTask.executePost();
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk, and EXIF orientation is applied; these options
		// go to the adapter with the loader.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).
				considerExifParams(true).build();
	}

	private void disMissDialog() {
		// Guarded so that several paths can call it without checking whether the dialog is open.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Runs on the worker thread started by the RESULT case; apart from the empty-result path, it
	 * reaches the UI only by sending handler messages.
	 */
	private void parseResult(String result) {
		// 解析json
		if (TextUtils.isEmpty(result)) {
			disMissDialog();
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.optString("Status");
				String code = jsonObject.optString("Code");
				if ("0".equals(status)) {// 没有权限
					Message mesg = handler.obtainMessage();
					mesg.obj = code;
					mesg.what = DIALOG_DISMISS;
					handler.sendMessage(mesg);
				} else if ("1".equals(status)) {// 没有活动
					handler.sendEmptyMessage(NO_ACTIVITY);
				} else if ("2".equals(status)) {// 解析数据
					// A save response carries only the updated counts, so it is handed to
					// SAVE_INVITE_SUCCESS and the list is left unchanged.
					if(isInvite && !saveInvite) {// 保存邀请的好友
						String maxInviteNum = jsonObject.optString("maxinvitenum");
						String inviteNum = jsonObject.optString("invitenum");
						Message mesg = handler.obtainMessage();
						mesg.what = SAVE_INVITE_SUCCESS;
						Bundle bundle = new Bundle();
						bundle.putString("maxinvitenum", maxInviteNum);
						bundle.putString("invitenum", inviteNum);
						mesg.setData(bundle);
						handler.sendMessage(mesg);
						
						return;
					}
					
					// A new map replaces the previous one on every list load.
					inviteMap = new HashMap<String, String>();
					inviteMap.put("id", jsonObject.optString("id"));
					inviteMap.put("explain", jsonObject.optString("explain"));
					inviteMap.put("maxinvitenum", jsonObject.optString("maxinvitenum"));
					inviteMap.put("invitenum", jsonObject.optString("invitenum"));
					inviteMap.put("invitelang", jsonObject.optString("invitelang"));

					JSONArray dataArray = jsonObject.optJSONArray("data");

					List<HashMap<String, String>> inviteList = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> itemMap = null;
					JSONObject arrayObject = null;

					// 解析数据
					for (int i = 0; i < dataArray.length(); i++) {
						arrayObject = dataArray.optJSONObject(i);
						itemMap = new HashMap<String, String>();
						itemMap.put("targetnum", arrayObject.optString("targetnum"));
						itemMap.put("packcomtent", arrayObject.optString("packcomtent"));
						itemMap.put("targetlogo", arrayObject.optString("targetlogo"));
						itemMap.put("complete", arrayObject.optString("complete"));
						itemMap.put("invitelang", jsonObject.optString("invitelang"));
						inviteList.add(itemMap);
					}

					Message mesg = handler.obtainMessage();
					mesg.obj = inviteList;
					mesg.what = LOAD_INVITE_DATA;
					handler.sendMessage(mesg);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(DIALOG_DISMISS);
			}
		}
	}

	/**
	 * Maps server error codes 401 to 410 to toasts; an empty code only dismisses the dialog, and
	 * any other code shows nothing.
	 */
	private void switchCode(String code) {
        if(TextUtils.isEmpty(code)) {
            disMissDialog();
        } else if ("401".equals(code)) {
            Toast.makeText(this, "Client_id 没有传", Toast.LENGTH_LONG).show();
        } else if ("402".equals(code)) {
            Toast.makeText(this, "Client_secret 没有传", Toast.LENGTH_LONG).show();
        } else if ("403".equals(code)) {
            Toast.makeText(this, "Client_id与Client_secret不匹配", Toast.LENGTH_LONG).show();
        } else if ("404".equals(code)) {
            Toast.makeText(this, "用户的id没有传过来 (uid)", Toast.LENGTH_LONG).show();
        } else if ("405".equals(code)) {
            Toast.makeText(this, "缺少活动的id acitveid", Toast.LENGTH_LONG).show();
        } else if ("406".equals(code)) {
            Toast.makeText(this, "缺少邀请好友的id invitefbid", Toast.LENGTH_LONG).show();
        } else if ("407".equals(code)) {
            Toast.makeText(this, "saveinvite的值不为1", Toast.LENGTH_LONG).show();
        } else if ("408".equals(code)) {
            Toast.makeText(this, "serverid没有收到", Toast.LENGTH_LONG).show();
        } else if ("409".equals(code)) {
            Toast.makeText(this, "roleid没有收到", Toast.LENGTH_LONG).show();
        } else if ("410".equals(code)) {
            Toast.makeText(this, "系统错误", Toast.LENGTH_LONG).show();
        }
    }

	public class InviteHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_INVITE_DATA:
				if (inviteMap != null && !inviteMap.isEmpty()) {
					// For example, invitenum "3" and maxinvitenum "10" produce "Invite
					// (3/10)Friends" and a bar with max 10 and progress 3.
					tvInviteFriends.setText("Invite ("+inviteMap.get("invitenum")+"/"+inviteMap.get("maxinvitenum")+")Friends");
				}

				// Both counts must be numeric strings, since Integer.valueOf throws on anything
				// else.
				inviteProgressBar.setMax(Integer.valueOf(inviteMap.get("maxinvitenum")));
				inviteProgressBar.setProgress(Integer.valueOf(inviteMap.get("invitenum")));

				@SuppressWarnings("unchecked")
				List<HashMap<String, String>> inviteList = (List<HashMap<String, String>>) msg.obj;

				// The adapter is built once, with this handler, so that it can send
				// SAVE_INVITE_FRIENDS; later loads only replace its rows.
				if (adapter == null) {
					adapter = new InviteGiftAdapter(InviteGiftActivity.this, inviteList, imageLoader, options, handler);
					inviteListView.setAdapter(adapter);
				} else {
					System.out.println("setData");
					adapter.setData(inviteList);
				}
				disMissDialog();
				break;
			case DIALOG_DISMISS:
				// obj holds the server Code when Status is "0"; the JSON-failure path sends none,
				// so that path only dismisses.
				if (msg.obj != null) {
					switchCode((String) msg.obj);
				}
				disMissDialog();
				break;
			case NO_ACTIVITY:
				disMissDialog();
				// While a save is pending, "no activity" is reported as the friend having already
				// been invited.
				if(isInvite && !saveInvite) {
					Toast.makeText(InviteGiftActivity.this, "This friend have been invited", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(InviteGiftActivity.this, "No invite friends activities currently", Toast.LENGTH_LONG).show();
				}
				break;
			case ThreadTask.RESULT:// 请求返回的数据
				final String result = (String) msg.obj;
				// Parsing runs off the UI thread, and parseResult hands its results back through
				// this handler.
				new Thread() {
					@Override
					public void run() {
						super.run();
						parseResult(result);
					}
				}.start();
				break;
			case ThreadTask.NETWORK_ERROR:// 网络错误
				Toast.makeText(InviteGiftActivity.this, "No network, please check", Toast.LENGTH_SHORT).show();
				disMissDialog();
				break;
			case SAVE_INVITE_FRIENDS:
				// One request at a time: while one runs (its loading dialog is up), the friend waits.
				if (dialog != null && dialog.isShowing()) {
					sendMessageDelayed(obtainMessage(SAVE_INVITE_FRIENDS, msg.obj), 100);
					break;
				}
				// The flags are set before the request, so that the parser reads its response as a
				// save.
				isInvite = true;
				saveInvite = false;
				String inviteFBId = (String) msg.obj;
				System.out.println("邀请好友的id: "+inviteFBId);
				requestData(inviteFBId);
				break;
			case SAVE_INVITE_SUCCESS:
				// Marks the save as finished, so the reload that follows is parsed as a list load;
				// isInvite stays true, but requestData(null) adds no save fields.
				saveInvite = true;
				disMissDialog();
				int maxInviteNum = Integer.valueOf(msg.getData().getString("maxinvitenum"));
				int inviteNum = Integer.valueOf(msg.getData().getString("invitenum"));
				
				// 邀请人数达到上限时,次数减一并同步
				if(inviteNum >= maxInviteNum) {
					// The stored count defaults to -1 when absent. For example, a stored 3 becomes
					// 2, which is sent through EYOUSDKCaller.setQuantity and then written back; if
					// nothing is stored, the result is -2.
					SharedPreferences preferences = getSharedPreferences("MyCount", MODE_PRIVATE);
					int quantity = preferences.getInt("quantity", -1);
					quantity = quantity - 1;
					
					EYOUSDKCaller.setQuantity(String.valueOf(quantity), "");
					
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("quantity", quantity);
					// commit writes synchronously, so the new count is on disk before the list
					// reload starts.
					editor.commit();
				}
				
				System.out.println("保存成功");
				// Reloads the list so that the tiers' completion and the counts reflect the saved
				// invite.
				requestData(null);
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Passes results from screens started for a result to the Facebook helper, after the
	    // default handling.
	    uiHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    uiHelper.onDestroy();      
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    uiHelper.onSaveInstanceState(outState);
	}
}
