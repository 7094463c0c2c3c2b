/*
 * Builds an untitled, non-cancelable dialog that holds only an indeterminate spinner; callers show
 * and dismiss it.
 */
package com.jalneria.gp.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** The spinner shown while a request runs. */
public class LoadingDialog {

	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(context));
		// Back cannot close it; only dismiss does.
		dialog.setCancelable(false);
		return dialog;
	}
}
