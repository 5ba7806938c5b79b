package com.lormemex.zsq.keshi;

import android.view.View;

class MineNameClickListener implements View.OnClickListener {
	final oku6211u7684 owner;

	MineNameClickListener(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openUserDataPage();
	}
}
