/*
 * True only when the external storage state is MEDIA_MOUNTED, meaning mounted read-write.
 */
package com.fenberix.im.sdk.lib.utils;

import android.os.Environment;

public class SDCardUtils {

	public static boolean isExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
