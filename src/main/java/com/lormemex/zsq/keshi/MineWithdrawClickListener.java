/*
 * Hands a click to MineMenuItemClickListener.openPage with the owning MineView, the title 提现 and
 * the withdraw page address.
 */
package com.lormemex.zsq.keshi;

import android.view.View;

class MineWithdrawClickListener implements View.OnClickListener {
	final MineView owner;

	MineWithdrawClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "提现", "/userData?page=withdraw&");
	}
}
