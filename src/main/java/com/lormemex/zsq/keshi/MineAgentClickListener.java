package com.lormemex.zsq.keshi;

import android.view.View;

class MineAgentClickListener implements View.OnClickListener {
	final oku6211u7684 owner;

	MineAgentClickListener(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "申请代理", "/vip?");
	}
}
