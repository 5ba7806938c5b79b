/*
 * Opens the income page with type=3, titled 收益; it is set on the third income card in
 * initIncomeViews.
 */
package com.lormemex.zsq.keshi;

import android.view.View;

class MineLastMonthExpectClickListener implements View.OnClickListener {
	final MineView owner;

	MineLastMonthExpectClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "收益", "/userData?page=income&type=3&");
	}
}
