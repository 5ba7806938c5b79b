package com.lormemex.shop;

import android.view.View;

import com.lormemex.zsq.net.account.NoticeStatusRequest;

/** The stored user record was reloaded: a shown mine view shows it. */
class NoticeStatusCallback implements NoticeStatusRequest.NoticeStatusCallback {
	final Zhuye activity;

	NoticeStatusCallback(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onDone() {
		if (activity.mineView.getVisibility() == View.VISIBLE) {
			activity.mineView.refresh();
		}
	}
}
