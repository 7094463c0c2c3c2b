/*
 * Carries one public, mutable channel string, with no accessors or checks.
 */
package com.fenberix.im.sdk.lib.json;

public class BaseChannel {
	public String channel;
}
