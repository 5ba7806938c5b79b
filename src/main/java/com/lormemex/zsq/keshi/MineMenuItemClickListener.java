/*
 * Routes taps on the mine menu grid by the biaoti title of the tapped item. Some titles open
 * account-site pages in the in-app browser through openPage; others go to orders, carts, the team
 * screen or the user data page.
 */
package com.lormemex.zsq.keshi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lormemex.shop.Liulanqi;
import com.lormemex.shop.Ziwo;
import com.lormemex.zsq.jump.JumpRouter;
import com.lormemex.zsq.net.account.UserSession;

class MineMenuItemClickListener implements AdapterView.OnItemClickListener {
	final MineView owner;

	MineMenuItemClickListener(MineView owner) {
		this.owner = owner;
	}

	/** Opens a page of the account site (path ending in ? or &) in the in-app browser. */
	static void openPage(MineView owner, String title, String path) {
		Intent intent = new Intent(owner.getContext(), Liulanqi.class);
		intent.putExtra("biaoti", title);
		// The path must end in ? or & so the token joins the query; example:
		// /userData?page=invite& gives baseUrl + /userData?page=invite&token= + token.
		intent.putExtra("url", owner.baseUrl + path + "token=" + UserSession.getToken());
		owner.getContext().startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String title = (String) owner.menuAdapter.items.get(position).get("biaoti");
		Activity activity = (Activity) owner.getContext();
		// A title with no matching case does nothing.
		switch (title) {
			case "我的":
				owner.openUserDataPage();
				break;
			case "订单":
				JumpRouter.openMyOrders(activity);
				break;
			case "我的团队":
				activity.startActivity(new Intent(activity, Ziwo.class));
				break;
			case "邀请":
				openPage(owner, title, "/userData?page=invite&");
				break;
			case "收益":
				openPage(owner, title, "/userData?page=income&");
				break;
			case "升级":
				openPage(owner, title, "/vip?");
				break;
			case "购物车":
				JumpRouter.openMyCarts(activity);
				break;
		}
	}
}
