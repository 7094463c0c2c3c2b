package com.fenberix.im.sdk.lib.utils;

import android.os.Build;

public class PhoneInfoUtils {

	/** The device's API level. */
	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}
}
