/*
 * Keeps a process-wide registry from event code to listeners, kept in order of addition; events
 * for codes with no listener are dropped.
 */
package com.fenberix.im.sdk.lib.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands each event to the listeners added for its code. */
public class MessageEventSource {

	private static final MessageEventSource singleton = new MessageEventSource();

	private final Map<Integer, List<MessageEventListener>> listeners = new HashMap<Integer, List<MessageEventListener>>();

	public static MessageEventSource getSingleton() {
		return singleton;
	}

	/** A listener is added once per code, however often it is added. */
	public synchronized void addLinstener(int code, MessageEventListener listener) {
		List<MessageEventListener> forCode = listeners.get(code);
		if (forCode == null) {
			forCode = new ArrayList<MessageEventListener>();
			listeners.put(code, forCode);
		}
		// contains uses equals, so an equal listener counts as already added.
		if (!forCode.contains(listener)) {
			forCode.add(listener);
		}
	}

	public void notifyMessageEvent(MessageEvent event) {
		List<MessageEventListener> forCode;
		synchronized (this) {
			List<MessageEventListener> registered = listeners.get(event.getbCode());
			if (registered == null) {
				return;
			}
			// A copy is taken under the lock and the listeners run outside it, so a listener may
			// add listeners during delivery; any listener added then misses the current event.
			forCode = new ArrayList<MessageEventListener>(registered);
		}
		for (MessageEventListener listener : forCode) {
			listener.handleMessageEvent(event);
		}
	}
}
