package com.lormemex.zsq.keshi;

import android.view.View;

class MineWithdrawClickListener implements View.OnClickListener {
	final oku6211u7684 owner;

	MineWithdrawClickListener(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "提现", "/userData?page=withdraw&");
	}
}
