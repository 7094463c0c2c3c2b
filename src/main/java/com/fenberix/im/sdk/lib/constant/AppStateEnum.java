/*
 * Two app states, installed or uninstalled, with no fields or behavior.
 */
package com.fenberix.im.sdk.lib.constant;

public enum AppStateEnum {
	INSTALL,
	UNINSTALL;
}
