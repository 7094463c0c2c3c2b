/*
 * Captures a throwable's printed stack trace, causes included, into a string instead of a stream.
 */
package com.fenberix.im.sdk.lib.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

	public static String getStackTrace(Throwable t) {
		StringWriter text = new StringWriter();
		t.printStackTrace(new PrintWriter(text));
		return text.toString();
	}
}
