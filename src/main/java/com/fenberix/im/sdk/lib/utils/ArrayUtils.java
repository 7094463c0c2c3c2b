package com.fenberix.im.sdk.lib.utils;

public class ArrayUtils {

	/** first followed by second; a null array counts as empty (null when both are). */
	public static byte[] addAll(byte[] first, byte[] second) {
		if (first == null) {
			return second == null ? null : second.clone();
		}
		if (second == null) {
			return first.clone();
		}
		byte[] joined = new byte[first.length + second.length];
		System.arraycopy(first, 0, joined, 0, first.length);
		System.arraycopy(second, 0, joined, first.length, second.length);
		return joined;
	}
}
