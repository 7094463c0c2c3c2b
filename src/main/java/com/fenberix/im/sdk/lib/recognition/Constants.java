/*
 * Key pairs for simplified-Chinese and traditional-Chinese recognition, each an API or app key
 * paired with its secret key.
 */
package com.fenberix.im.sdk.lib.recognition;

public class Constants {
	public static final String SIMPLE_CHINESE_API_KEY = "YOUR_SIMPLE_CHINESE_API_KEY";
    public static final String SIMPLE_CHINESE_SECRET_KEY = "YOUR_SIMPLE_CHINESE_SECRET_KEY";
    
	public static final String TRADITIONAL_CHINESE_APP_KEY = "YOUR_TRADITIONAL_CHINESE_APP_KEY";
    public static final String TRADITIONAL_CHINESE_SECRET_KEY = "YOUR_TRADITIONAL_CHINESE_SECRET_KEY";
}
