/*
 * Opens the income page with type=2, titled 收益; it is set on the second income card in
 * initIncomeViews.
 */
package com.lormemex.zsq.keshi;

import android.view.View;

class MineMonthIncomeClickListener implements View.OnClickListener {
	final MineView owner;

	MineMonthIncomeClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "收益", "/userData?page=income&type=2&");
	}
}
