/*
 * Reads the locally stored core version from a properties file. If the file is absent, or if it
 * cannot be read or parsed, it falls back to the version compiled into ImConstants.
 */
package com.fenberix.im.sdk.lib.utils;

import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.logic.model.LocalStroeUpdateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class VersionUtil {

	/**
	 * The core version stored in path/name (keys versionName and versionNumber); without a stored
	 * file, the version the app ships with.
	 */
	public static LocalStroeUpdateInfo getStroeUpdateInfo(String path, String name) {
		File file = new File(path, name);
		// A missing file or a directory skips straight to the built-in version.
		if (file.isFile()) {
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				Properties stored = new Properties();
				stored.load(in);
				// Each key falls back on its own, so a file holding only versionName still gets
				// the built-in number. A non-numeric versionNumber throws NumberFormatException,
				// which is caught so the built-in version is returned instead.
				return new LocalStroeUpdateInfo(stored.getProperty("versionName", ImConstants.jarFileName),
						Integer.parseInt(stored.getProperty("versionNumber",
								String.valueOf(ImConstants.FENBERIX_VOICE_SDK_VERSION))));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
				}
			}
		}
		return new LocalStroeUpdateInfo(ImConstants.jarFileName, ImConstants.FENBERIX_VOICE_SDK_VERSION);
	}
}
