package com.lormemex.zsq.keshi;

import com.lormemex.zsq.net.account.IncomeRequest;

class MineIncomeCallback implements IncomeRequest.IncomeCallback {
	final oku6211u7684 owner;

	MineIncomeCallback(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onDone() {
		owner.accountManager.dismiss();
		owner.updateIncomeText();
		owner.userInfoRequest.load();
	}
}
