/*
 * A tap on the identity label opens the /vip page, titled 升级, with the session token.
 */
package com.lormemex.zsq.keshi;

import android.view.View;

class MineIdentityClickListener implements View.OnClickListener {
	final MineView owner;

	MineIdentityClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "升级", "/vip?");
	}
}
