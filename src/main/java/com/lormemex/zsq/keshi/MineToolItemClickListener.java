/*
 * Routes taps on the mine tool grid by the item's biaoti title to settings, the update check,
 * favorites, account-site pages, the about screen or the system download list.
 */
package com.lormemex.zsq.keshi;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.df.hzn.R;
import com.lormemex.shop.Banben;

class MineToolItemClickListener implements AdapterView.OnItemClickListener {
	final MineView owner;

	MineToolItemClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String title = (String) owner.toolAdapter.items.get(position).get("biaoti");
		switch (title) {
			case "设置":
				// Runs the settings button's own listener, so both open a fresh DialogHelper the
				// same way.
				new MineSettingClickListener(owner).onClick(view);
				break;
			case "在线升级":
				// The update check is keyed by the app_biaoshi string resource.
				owner.updateChecker.checkUpdateByMark(owner.getContext().getString(R.string.app_biaoshi));
				break;
			case "我的收藏":
				// Needs the listener given through set我的; the view itself does not open favorites.
				owner.listener.onAction();
				break;
			case "专属客服":
				MineMenuItemClickListener.openPage(owner, title, "/userData?page=service&");
				break;
			case "意见反馈":
				MineMenuItemClickListener.openPage(owner, title, "/userData?page=feedback&");
				break;
			case "关于我们":
				owner.getContext().startActivity(new Intent(owner.getContext(), Banben.class));
				break;
			case "提现记录":
				MineMenuItemClickListener.openPage(owner, title, "/userData?page=withdrawLog&");
				break;
			case "下载管理":
				// Opens the system's downloads list through DownloadManager, not an app screen.
				owner.getContext().startActivity(new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS));
				break;
		}
	}
}
