package com.fenberix.im.sdk.lib.config;

import com.fenberix.im.sdk.lib.FenberixImSdk;

import java.io.File;

/** Paths and flags of the IM SDK. */
public class ImConfig {

	private static ImConfig instance;

	public static synchronized ImConfig getInstance() {
		if (instance == null) {
			instance = new ImConfig();
		}
		return instance;
	}

	/** The SDK's folder on external storage, with a trailing separator. */
	public String getBasePath() {
		return FenberixImSdk.path + File.separator;
	}

	/** Where recordings are written: the SDK's current voice folder. */
	public String getVoiceDir() {
		return FenberixImSdk.voice_path;
	}

	/** Where encoded AMR files are saved: the voice folder too. */
	public String getSaveDir() {
		return FenberixImSdk.voice_path;
	}

	public String getLibDir() {
		return getBasePath() + "lib";
	}

	public String getLoaderDir() {
		return getBasePath() + "loader";
	}

	public String getUpdateInfoPath() {
		return getBasePath() + "update";
	}

	public String getUpdateInfoName() {
		return "update_info.properties";
	}

	/** FenberixImSdk.init calls this beside setting FenberixImSdk.isVerTest, which keeps the flag. */
	public void setVerTest(boolean verTest) {
	}

	/** The test-environment flag: the IM core then comes from the class path, not the loaded jar. */
	public void setDebugMode(boolean debugMode) {
		FenberixImSdk.isDebugMode = debugMode;
	}
}
