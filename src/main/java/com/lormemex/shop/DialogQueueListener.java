package com.lormemex.shop;

import com.lormemex.zsq.duihua.QueuedDialog;

/** The shown dialog of the queue closed: drop it and show the next one. */
class DialogQueueListener implements QueuedDialog.FinishListener {
	final Zhuye activity;

	DialogQueueListener(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onFinish() {
		activity.locks.remove(0);
		if (!activity.locks.isEmpty()) {
			activity.locks.get(0).display();
		}
	}
}
