/*
 * Opens the /vip page, titled 申请代理, in the in-app browser with the session token added.
 */
package com.lormemex.zsq.keshi;

import android.view.View;

class MineAgentClickListener implements View.OnClickListener {
	final MineView owner;

	MineAgentClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "申请代理", "/vip?");
	}
}
