/*
 * Gson type token for List<String>, so Gson can deserialize JSON into a typed list of strings.
 */
package com.fenberix.im.sdk.lib;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
	final FenberixImBridge bridge;
	StringListTypeToken(FenberixImBridge bridge) {
		this.bridge = bridge;
	}
};
