package com.lormemex.zsq.keshi;

import android.view.View;

class MineMsgClickListener implements View.OnClickListener {
	final oku6211u7684 owner;

	MineMsgClickListener(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "消息", "/userData?page=message&");
	}
}
