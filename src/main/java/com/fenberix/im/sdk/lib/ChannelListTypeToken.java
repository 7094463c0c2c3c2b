package com.fenberix.im.sdk.lib;

import com.fenberix.im.sdk.lib.json.BaseChannel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps List<BaseChannel> as the element type at runtime, not raw List.
 */
class ChannelListTypeToken extends TypeToken<List<BaseChannel>> {
	final FenberixImBridge bridge;

	ChannelListTypeToken(FenberixImBridge bridge) {
		this.bridge = bridge;
	}
}
