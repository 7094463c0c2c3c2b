/*
 * Hosts three gift screens (like, share and invite) as child activities embedded in one layout,
 * and switches between them through the group's LocalActivityManager. onCreate loads the layout,
 * configures the shared image loader, binds the buttons and reads the identity extras. The first
 * time the window gains focus, it measures the title bar and embeds the like screen, passing that
 * size along. The share and invite buttons forward the same size and identity extras to their
 * screens. A broadcast receiver, registered from onResume to onPause, shows a "new" badge over a
 * tab when an incoming broadcast carries that tab's extra.
 */
package com.jalneria.gp;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.jalneria.gp.utils.MResource;

public class GiftActivity extends ActivityGroup {

	private Button btnLike;
	private Button btnShare;
	private Button btnInvite;
	private Button btnCancel;
	private LinearLayout giftLayout;
	private LinearLayout giftTitle;
	
	/**
	 * Re-fetched from getLocalActivityManager before each use; the group owns it, and every
	 * embedded screen is started through it under the ids "like", "share" or "invite".
	 */
	private LocalActivityManager manager;
    private ImageView imgNewLike;
    private ImageView imgNewShare;
    private ImageView imgNewInvite;
    /**
     * Guards onWindowFocusChanged so that measuring and the first embed happen once; later focus
     * changes, such as returning from a dialog, do not re-embed the like screen.
     */
    private boolean isRuning = false;
    
    private String uid;
	private String roleid;
	private String serverid;
	private String Client_secret;
    /**
     * Size of gift_title, read on the first focus gain and zero until then; the share and invite
     * buttons pass these to their screens.
     */
    private int width;
    private int height;
    /**
     * Created in obtainIntent during onCreate, so it already exists when onResume registers it.
     */
    private GiftReceiver receiver;
    
	/** Opens the gift screen for the given server, role and user. */
	public static void startForGift(Activity activity, String serverId, String roleId, String uid) {
		Intent intent = new Intent(activity, GiftActivity.class);
		intent.putExtra("serverid", serverId);
		intent.putExtra("roleid", roleId);
		intent.putExtra("uid", uid);
		// The client secret is read from configuration here and carried as an extra, then
		// forwarded by this group to the share and invite screens.
		intent.putExtra("Client_secret", Login.config(activity, "CLIENT_SECRET"));
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// The layout id is looked up by name at run time through MResource; on failure the
			// error is only printed.
			setContentView(MResource.getIdByName(this, "layout", "activity_gift"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The image loader is configured before any child screen starts, since the child screens
		// use the same ImageLoader singleton.
		initImageLoader(this);
		initView();
		obtainIntent();
	}
	
	private void obtainIntent() {
		receiver = new GiftReceiver();
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		roleid = intent.getStringExtra("roleid");
		serverid = intent.getStringExtra("serverid");
		Client_secret = intent.getStringExtra("Client_secret");
	}
	
	private void initView() {
		try {
			imgNewLike = (ImageView) findViewById(MResource.getIdByName(this, "id", "img_new_like"));
			imgNewShare = (ImageView) findViewById(MResource.getIdByName(this, "id", "img_new_share"));
			imgNewInvite = (ImageView) findViewById(MResource.getIdByName(this, "id", "img_new_invite"));
			giftTitle = (LinearLayout) findViewById(MResource.getIdByName(this, "id", "gift_title"));
			giftLayout = (LinearLayout) findViewById(MResource.getIdByName(this, "id", "gift_layout"));
			btnLike = (Button) findViewById(MResource.getIdByName(this, "id", "btn_like"));
			btnShare = (Button) findViewById(MResource.getIdByName(this, "id", "btn_share"));
			btnInvite = (Button) findViewById(MResource.getIdByName(this, "id", "btn_invite"));
			btnCancel = (Button) findViewById(MResource.getIdByName(this, "id", "btn_cancel"));
			
			// Each tab click follows the same pattern: set the clicked button's background to its
			// "click" drawable and the other two to "normal", start the matching child activity,
			// then put that child's decor view into giftLayout.
			btnLike.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						btnLike.setBackgroundResource(MResource.getIdByName(GiftActivity.this, "drawable", "like_gift_click"));
						btnShare.setBackgroundResource(MResource.getIdByName(GiftActivity.this, "drawable", "share_gift_normal"));
						btnInvite.setBackgroundResource(MResource.getIdByName(GiftActivity.this, "drawable", "invite_gift_normal"));
						manager = getLocalActivityManager();
						
						Intent intent = new Intent(GiftActivity.this, LikeGiftActivity.class);
						
						Window window = manager.startActivity("like", intent);
						View view = window.getDecorView();
						// Clearing giftLayout first leaves only the selected tab's window on
						// screen.
						giftLayout.removeAllViews();
						giftLayout.addView(view);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			btnShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						btnLike.setBackgroundResource(MResource.getIdByName(GiftActivity.this, "drawable", "like_gift_normal"));
						btnShare.setBackgroundResource(MResource.getIdByName(GiftActivity.this, "drawable", "share_gift_click"));
						btnInvite.setBackgroundResource(MResource.getIdByName(GiftActivity.this, "drawable", "invite_gift_normal"));
						manager = getLocalActivityManager();
						
						Intent intent = new Intent(GiftActivity.this, ShareGiftActivity.class);
						intent.putExtra("width", width);
						intent.putExtra("height", height);
						intent.putExtra("Client_secret", Client_secret);
						intent.putExtra("uid", uid);
						intent.putExtra("serverid", serverid);
						intent.putExtra("roleid", roleid);
						
						Window window = manager.startActivity("share", intent);
						View view = window.getDecorView();
						giftLayout.removeAllViews();
						giftLayout.addView(view);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			btnInvite.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						btnLike.setBackgroundResource(MResource.getIdByName(GiftActivity.this, "drawable", "like_gift_normal"));
						btnShare.setBackgroundResource(MResource.getIdByName(GiftActivity.this, "drawable", "share_gift_normal"));
						btnInvite.setBackgroundResource(MResource.getIdByName(GiftActivity.this, "drawable", "invite_gift_click"));
						manager = getLocalActivityManager();
						
						Intent intent = new Intent(GiftActivity.this, InviteGiftActivity.class);
						intent.putExtra("width", width);
						intent.putExtra("height", height);
						intent.putExtra("Client_secret", Client_secret);
						intent.putExtra("uid", uid);
						intent.putExtra("serverid", serverid);
						intent.putExtra("roleid", roleid);
						
						Window window = manager.startActivity("invite", intent);
						View view = window.getDecorView();
						giftLayout.removeAllViews();
						giftLayout.addView(view);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Finishing the group closes the gift screen along with its embedded children.
					GiftActivity.this.finish();
				}
			});
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Runs on the first focus gain only, since views have no measured size during onCreate.
		if(!isRuning && hasFocus) {
			// 场景控件失去焦点就会变为0会取不到值
			width = giftTitle.getWidth();
			height = giftTitle.getHeight();
			
			// From here the like screen is embedded as the default tab, with the same extras the
			// share and invite buttons send.
			manager = getLocalActivityManager();
			
			Intent intent = new Intent();
			intent.setClass(this, LikeGiftActivity.class);
			intent.putExtra("width", giftTitle.getWidth());
			intent.putExtra("height", giftTitle.getHeight());
			intent.putExtra("Client_secret", Client_secret);
			intent.putExtra("uid", uid);
			intent.putExtra("serverid", serverid);
			intent.putExtra("roleid", roleid);
			
			Window window = manager.startActivity("like", intent);
			View view = window.getDecorView();
			giftLayout.removeAllViews();
			giftLayout.addView(view);
			
			try {
				// Places giftLayout below gift_title and aligns its left and right edges with it,
				// so the embedded screen spans the same width that was passed as "width". The -1
				// given to CENTER_HORIZONTAL is RelativeLayout.TRUE.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.BELOW, MResource.getIdByName(this, "id", "gift_title"));
				layoutParams.addRule(RelativeLayout.ALIGN_LEFT, MResource.getIdByName(this, "id", "gift_title"));
				layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, MResource.getIdByName(this, "id", "gift_title"));
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				giftLayout.setLayoutParams(layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Set only after the embed, so any later focus change skips this block.
			isRuning = true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Listens for the gift broadcast action only while this screen is in the foreground.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.eyougame.gift");
		registerReceiver(receiver, filter );
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException, so the two calls must stay balanced.
		unregisterReceiver(receiver); 
	}
	
	public void initImageLoader(Context context) {  
        // Sets up the process-wide ImageLoader singleton. Download threads run two steps below
        // normal priority, and because the queue is LIFO, the most recently requested images load
        // first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)  
		        .threadPriority(Thread.NORM_PRIORITY - 2)  
		        // 内存中不缓存同一图片的多种尺寸  
		        .denyCacheImageMultipleSizesInMemory()  
		        // 缓存文件名由图片URI经过MD5生成  
		        .discCacheFileNameGenerator(new Md5FileNameGenerator())  
		        // LIFO:后进先出  
		        .tasksProcessingOrder(QueueProcessingType.LIFO)  
		        // 日志信息（调试的时候打印）  
		        .writeDebugLogs()  
		        .build();  
  
        // 指定ImageLoader的配置参数  
        ImageLoader.getInstance().init(config);
    }
	
	/**
	 * Each non-empty extra ("new_share", "new_invite", "new_like") makes its tab's badge visible;
	 * this receiver only shows badges and never hides them.
	 */
	class GiftReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if(!TextUtils.isEmpty(intent.getStringExtra("new_share"))) {
				imgNewShare.setVisibility(View.VISIBLE);
			}
			if(!TextUtils.isEmpty(intent.getStringExtra("new_invite"))) {
				imgNewInvite.setVisibility(View.VISIBLE);
			}
			if(!TextUtils.isEmpty(intent.getStringExtra("new_like"))) {
				imgNewLike.setVisibility(View.VISIBLE);
			}
		}
	}
}
