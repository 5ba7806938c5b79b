package com.lormemex.shop;

import com.lormemex.zsq.update.DataCallback;

/** The about screen's update check: a newer version opens the update dialog, else a message. */
class BanbenUpdateCallback implements DataCallback {
	final Banben activity;

	BanbenUpdateCallback(Banben activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateAvailable(boolean force, String version, String log, String url) {
		activity.updateHelper.updateContent("发现新版本 " + version, log, force, "");
	}

	@Override
	public void onNoUpdate() {
		DimensionUtil.showMessage("当前已是最新版本");
	}

	@Override
	public void onNotice(String notice) {
		DimensionUtil.showMessage(notice);
	}

	@Override
	public void onMarkLoaded(String mark) {
	}

	@Override
	public void onGroupLink(String mark, String url) {
	}
}
