package com.lormemex.shop;

import android.view.View;

import com.lormemex.dftb.sousuo.AppStateListener;

/** Back from a platform jump (state 1) on the mine page: its income may have changed. */
class HomeAppStateListener implements AppStateListener {
	final Zhuye activity;

	HomeAppStateListener(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onAppStateChanged(int jumpState) {
		if (jumpState == 1 && activity.当前模块页面 == 4 && activity.mineView.getVisibility() == View.VISIBLE) {
			activity.mineView.reload();
		}
	}
}
