/*
 * Opens the income page with type=1, titled 收益; it is set on the first income card in
 * initIncomeViews.
 */
package com.lormemex.zsq.keshi;

import android.view.View;

class MineTodayIncomeClickListener implements View.OnClickListener {
	final MineView owner;

	MineTodayIncomeClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "收益", "/userData?page=income&type=1&");
	}
}
