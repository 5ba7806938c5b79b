package com.lormemex.zsq.duihua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Tells that the stored sign-in is no longer valid; its button hands on to the listener. */
public class PromptDialog {
	public interface PromptListener {
		void onConfirm();
	}

	AlertDialog dialog;

	public PromptDialog(Activity activity, final PromptListener listener, int type) {
		dialog = new AlertDialog.Builder(activity).setMessage("登录已失效，请重新登录")
				.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						listener.onConfirm();
					}
				}).create();
	}

	public void open(boolean cancelable) {
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public void close() {
		dialog.dismiss();
	}
}
