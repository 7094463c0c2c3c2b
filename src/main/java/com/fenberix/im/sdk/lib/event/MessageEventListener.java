/*
 * Callback for the events MessageEventSource delivers for the codes it was registered under.
 */
package com.fenberix.im.sdk.lib.event;

public interface MessageEventListener {
	void handleMessageEvent(MessageEvent event);
}
