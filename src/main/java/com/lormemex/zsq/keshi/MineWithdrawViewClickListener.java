package com.lormemex.zsq.keshi;

/** The withdraw view: opens the withdraw page, as MineWithdrawClickListener does for the button. */
class MineWithdrawViewClickListener extends MineWithdrawClickListener {
	MineWithdrawViewClickListener(MineView owner) {
		super(owner);
	}
}
