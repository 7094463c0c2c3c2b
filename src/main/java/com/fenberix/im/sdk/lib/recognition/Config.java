package com.fenberix.im.sdk.lib.recognition;

/** Settings of the speech service shared by every recognition. */
public class Config {

	/** The recognition domain (10005: input). */
	public static int CURRENT_PROP = 10005;
	/** Report the voice level while listening. */
	public static boolean SHOW_VOL = true;
	public static boolean PLAY_START_SOUND = false;
	public static boolean PLAY_END_SOUND = false;

	public static String getCurrentLanguageChinese() {
		return "cmn-Hans-CN";
	}

	public static String getCurrentLanguageEnglish() {
		return "en-GB";
	}
}
