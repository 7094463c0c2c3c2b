/*
 * Runs off the handler. It parses a received message, stores it through the lazily created chatDao
 * and updates the sender's session while holding a lock on the SDK, then notifies listeners after
 * the lock is released.
 */
package com.fenberix.im.sdk.lib;

import com.fenberix.im.sdk.lib.constant.LibMessageType;
import com.fenberix.im.sdk.lib.mode.MessageInfo;
import com.fenberix.im.sdk.lib.mode.SessionInfo;
import com.fenberix.imsdk.db.ChatMessgeDao;
import com.fenberix.imsdk.db.SessionDao;
import com.google.gson.Gson;

/**
 * Keeps a received P2P message as unread, puts its sender at the top of the sessions, then tells
 * the listeners (1007).
 */
class SaveMessageTask implements Runnable {

	final FenberixImSdk sdk;
	private final String entityString;

	SaveMessageTask(FenberixImSdk sdk, String entityString) {
		this.sdk = sdk;
		this.entityString = entityString;
	}

	@Override
	public void run() {
		MessageInfo message = new Gson().fromJson(entityString, MessageInfo.class);
		message.setReadState(0);
		// Locking sdk makes creating chatDao, saving, counting and updating the session one step
		// for every thread that also locks sdk.
		synchronized (sdk) {
			if (sdk.chatDao == null) {
				sdk.chatDao = new ChatMessgeDao(FenberixImSdk.context);
			}
			sdk.chatDao.saveMessage(message);
			// Counted after the save, so it includes this message: two unread before the save
			// gives 3.
			int unread = sdk.chatDao.getMessagesUnreadNum(message.getSender_id());
			SessionInfo session = new SessionInfo(message.getMsgId(), message.getSender_id(), message.getSend_time(),
					/* isP2p */1, message.getMessage_body(), unread, /* picFlag */0, message.getMessage_type(),
					message.getSender_name(), message.getSender_head(), message.getSender_userLv(),
					message.getSender_vipLv(), /* isShield */0);
			SessionDao.getInstance(FenberixImSdk.context).addSessionInfo(message.getSender_id(), 1, session);
		}
		ImChatHandler.notify(LibMessageType.MSG_REURN_RECEIVE_P2P_MESSAGE, true, message);
	}
}
