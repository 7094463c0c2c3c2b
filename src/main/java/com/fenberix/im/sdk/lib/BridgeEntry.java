/*
 * Mutable key/value string pair; Java serialization skips the transient bridge reference.
 */
package com.fenberix.im.sdk.lib;

class BridgeEntry {
	final transient FenberixImBridge bridge;
	BridgeEntry(FenberixImBridge bridge) {
		this.bridge = bridge;
	}

	public String key;
	public String value;
}
