package com.jalneria.gp.utils;

/** Receives the result of a request on the main thread. */
public interface UICallback {
	void callback(Object result);
}
