/*
 * Toasts the new version name once the update manager reports the app updated, as 已更新至版本 followed
 * by the name.
 */
package com.lormemex.shop;

import com.lormemex.zsq.update.UpdateManager;

class HomeUpdateListener implements UpdateManager.UpdateListener {
	final Zhuye activity;

	HomeUpdateListener(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onUpdated(String versionName) {
		DimensionUtil.toast("已更新至版本 " + versionName);
	}
}
