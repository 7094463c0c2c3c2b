package com.jalneria.gp;

import java.util.ArrayList;

/** Receives the Facebook ids of the friends an invite went to. */
public interface FbNumCallback {
	void onResponse(ArrayList fbidNum);
}
