package com.jalneria.gp.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalneria.gp.ui.LoadingDialog;

import java.util.Map;

/** Posts the parameters to the url in the background and hands the reply body to the callback. */
public class RequestTask extends AsyncTask<String, Void, String> {

	private final Context context;
	private final Map<String, Object> params;
	private final boolean showDialog;
	private final UICallback callback;
	private final String url;
	private Dialog dialog;

	/** dialog: the loading dialog to close when done; with showDialog and none given, one is made. */
	public RequestTask(Context context, Map<String, Object> params, boolean showDialog, UICallback callback,
			String url, Dialog dialog) {
		this.context = context;
		this.params = params;
		this.showDialog = showDialog;
		this.callback = callback;
		this.url = url;
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			if (dialog == null) {
				dialog = LoadingDialog.createLoadingDialog(context);
			}
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(String... args) {
		return PostSDKUtils.Post(url, params, url.startsWith("https") ? 2 : 1);
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (callback != null) {
			callback.callback(result);
		}
	}
}
