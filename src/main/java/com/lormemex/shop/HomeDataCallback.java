package com.lormemex.shop;

import android.app.AlertDialog;

import com.lormemex.zsq.update.DataCallback;

/** The start-up update check: a newer version opens the update dialog, a notice shows; both go through the dialog queue. */
class HomeDataCallback implements DataCallback {
	final Zhuye activity;

	HomeDataCallback(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onUpdateAvailable(boolean force, String version, String log, String url) {
		activity.updateDialog.updateContent("发现新版本 " + version, log, force, "");
	}

	@Override
	public void onNoUpdate() {
	}

	@Override
	public void onNotice(String notice) {
		activity.enqueueDialog(new AlertDialog.Builder(activity).setTitle("公告").setMessage(notice)
				.setPositiveButton("知道了", null).create());
	}

	@Override
	public void onMarkLoaded(String mark) {
	}

	@Override
	public void onGroupLink(String mark, String url) {
	}
}
