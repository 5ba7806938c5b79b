package com.lormemex.zsq.duihua;

import android.app.Dialog;
import android.content.DialogInterface;

/** A dialog in Zhuye's queue: shown when its turn comes; tells its listener when it closes. */
public class QueuedDialog {
	public interface FinishListener {
		void onFinish();
	}

	Dialog dialog;
	boolean canBack;

	public QueuedDialog(Dialog dialog, boolean canBack) {
		this.dialog = dialog;
		this.canBack = canBack;
	}

	public void setOnFinishListener(final FinishListener listener) {
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				listener.onFinish();
			}
		});
	}

	public void display() {
		dialog.setCancelable(canBack);
		dialog.show();
	}
}
