package com.lormemex.zsq.keshi;

import android.view.View;

class MineIncomeClickListener implements View.OnClickListener {
	final oku6211u7684 owner;

	MineIncomeClickListener(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "收益", "/userData?page=income&");
	}
}
