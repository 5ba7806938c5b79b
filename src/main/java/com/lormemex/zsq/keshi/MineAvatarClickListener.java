package com.lormemex.zsq.keshi;

import android.view.View;

class MineAvatarClickListener implements View.OnClickListener {
	final oku6211u7684 owner;

	MineAvatarClickListener(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openUserDataPage();
	}
}
