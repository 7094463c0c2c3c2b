/*
 * Binds the invite tab's list of server-provided string maps to rows and turns an invite tap into
 * Facebook friend invites through GameUtil.InviteIntent. Each returned friend id goes to the
 * activity's handler as its own SAVE_INVITE_FRIENDS message, so the screen receives the ids one at
 * a time. setData swaps the list and redraws.
 */
package com.jalneria.gp.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalneria.gp.FbNumCallback;
import com.jalneria.gp.InviteGiftActivity;
import com.jalneria.gp.utils.GameUtil;
import com.jalneria.gp.utils.MResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Rows of the invite tab: target count, pack content, logo and an invite button. */
public class InviteGiftAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Not copied; setData replaces the reference. It must not be null, as getCount calls size on
	 * it.
	 */
	private List<HashMap<String, String>> list;
	private final ImageLoader imageLoader;
	private final DisplayImageOptions options;
	private final Handler handler;

	public InviteGiftAdapter(Context context, List<HashMap<String, String>> list, ImageLoader imageLoader,
			DisplayImageOptions options, Handler handler) {
		this.context = context;
		this.list = list;
		this.imageLoader = imageLoader;
		this.options = options;
		this.handler = handler;
	}

	public void setData(List<HashMap<String, String>> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Rows have no stable ids, so the position serves as one.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Recycled rows are reused as they are, so every field below, the click listener
			// included, is set again for the new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context)
						.inflate(MResource.getIdByName(context, "layout", "invite_gift_item"), parent, false);
			}
			final HashMap<String, String> item = list.get(position);
			((TextView) convertView.findViewById(MResource.getIdByName(context, "id", "tv_target_num")))
					.setText(item.get("targetnum") + " friends");
			((TextView) convertView.findViewById(MResource.getIdByName(context, "id", "tv_pack_content")))
					.setText(item.get("packcomtent"));
			imageLoader.displayImage(item.get("targetlogo"),
					(ImageView) convertView.findViewById(MResource.getIdByName(context, "id", "img_target_logo")),
					options);
			Button invite = (Button) convertView.findViewById(MResource.getIdByName(context, "id", "btn_item_invite"));
			// complete="1" shows Done and disables the button; any other value, or none, leaves it
			// open.
			boolean complete = "1".equals(item.get("complete"));
			invite.setText(complete ? "Done" : "Invite");
			invite.setEnabled(!complete);
			invite.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// context must be an Activity for this cast; a missing invitelang falls back
					// to GameUtil's default message.
					GameUtil.InviteIntent((Activity) context, item.get("invitelang"), new FbNumCallback() {
						public void onResponse(ArrayList fbidNum) {
							for (Object id : fbidNum) {
								// One message per invited id, with the id as msg.obj; none are
								// sent when the dialog returns no recipients.
								handler.obtainMessage(InviteGiftActivity.SAVE_INVITE_FRIENDS, id).sendToTarget();
							}
						}
					});
				}
			});
		} catch (Exception e) {
			// A missing layout or view is logged, and the row is returned as far as it got.
			e.printStackTrace();
		}
		return convertView;
	}
}
