/*
 * Runs after income loads: closes the loading dialog, shows the amounts, then requests user info,
 * whose callback refreshes the view.
 */
package com.lormemex.zsq.keshi;

import com.lormemex.zsq.net.account.IncomeRequest;

class MineIncomeCallback implements IncomeRequest.IncomeCallback {
	final MineView owner;

	MineIncomeCallback(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onDone() {
		owner.loadingDialog.dismiss();
		owner.updateIncomeText();
		owner.userInfoRequest.load();
	}
}
