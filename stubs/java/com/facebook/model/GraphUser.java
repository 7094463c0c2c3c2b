/* Stand-in for the Facebook SDK 3.x user object (com.facebook.model.GraphUser). */
package com.facebook.model;

import java.util.Map;

public interface GraphUser {
	Map<String, Object> asMap();
}
