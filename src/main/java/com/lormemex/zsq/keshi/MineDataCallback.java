package com.lormemex.zsq.keshi;

import com.lormemex.shop.DimensionUtil;
import com.lormemex.zsq.update.DataCallback;

class MineDataCallback implements DataCallback {
	final oku6211u7684 owner;

	MineDataCallback(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdateAvailable(boolean force, String version, String log, String url) {
		owner.cacheHelper.updateContent("发现新版本 " + version, log, force, "");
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
