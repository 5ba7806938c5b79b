package com.lormemex.zsq.keshi;

import android.view.View;

class MineSettingCopyClickListener implements View.OnClickListener {
	final oku6211u7684 owner;

	MineSettingCopyClickListener(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "邀请码", "/userData?page=code&");
	}
}
