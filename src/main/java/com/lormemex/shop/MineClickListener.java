package com.lormemex.shop;

import android.view.View;

import com.lormemex.zsq.keshi.MineView;

/** The mine view's 我的收藏: shows the favourites over it. */
class MineClickListener implements MineView.MineListener {
	final Zhuye activity;

	MineClickListener(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onAction() {
		activity.favoritesView.setVisibility(View.VISIBLE);
		activity.favoritesView.refresh();
	}
}
