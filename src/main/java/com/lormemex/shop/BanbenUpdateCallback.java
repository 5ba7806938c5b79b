package com.lormemex.shop;

import com.lormemex.zsq.update.DataCallback;
import com.lormemex.zsq.update.UpdateDialog;

/**
 * The update check of the about screen and the mine view: a newer version fills the screen's update
 * dialog, else a message.
 */
public class BanbenUpdateCallback implements DataCallback {
	final UpdateDialog dialog;

	public BanbenUpdateCallback(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onUpdateAvailable(boolean force, String version, String log, String url) {
		dialog.updateContent("发现新版本 " + version, log, force, "");
	}

	@Override
	public void onNoUpdate() {
		DimensionUtil.toast("当前已是最新版本");
	}

	@Override
	public void onNotice(String notice) {
		DimensionUtil.toast(notice);
	}

	@Override
	public void onMarkLoaded(String mark) {
	}

	@Override
	public void onGroupLink(String mark, String url) {
	}
}
