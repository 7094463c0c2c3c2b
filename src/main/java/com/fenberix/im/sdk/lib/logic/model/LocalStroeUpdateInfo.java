package com.fenberix.im.sdk.lib.logic.model;

/** The IM core version kept on the device: jar file name and version number. */
public class LocalStroeUpdateInfo {

	private final String verSionName;
	private final int verSionNumber;

	public LocalStroeUpdateInfo(String verSionName, int verSionNumber) {
		this.verSionName = verSionName;
		this.verSionNumber = verSionNumber;
	}

	public String getVerSionName() {
		return verSionName;
	}

	public int getVerSionNumber() {
		return verSionNumber;
	}

	@Override
	public String toString() {
		return "LocalStroeUpdateInfo [verSionName=" + verSionName + ", verSionNumber=" + verSionNumber + "]";
	}
}
