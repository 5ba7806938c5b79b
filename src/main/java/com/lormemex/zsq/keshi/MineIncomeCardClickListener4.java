package com.lormemex.zsq.keshi;

import android.view.View;

class MineIncomeCardClickListener4 implements View.OnClickListener {
	final MineView owner;

	MineIncomeCardClickListener4(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "收益", "/userData?page=income&type=4&");
	}
}
