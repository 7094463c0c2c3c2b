/* Stand-in for the ad banner library (ru.lenovo.banner_2): the real one shows an ad; this one logs. */
package ru.lenovo;

import android.app.Activity;
import android.util.Log;

public class banner_2 {
	public static void lenovo(Activity activity) {
		Log.i("banner_2", "banner for " + activity.getClass().getName());
	}
}
