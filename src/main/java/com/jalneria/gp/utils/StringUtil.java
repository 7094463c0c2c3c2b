/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.jalneria.gp.utils;

public class StringUtil {

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
