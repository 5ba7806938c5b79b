/*
 * A tap on the avatar opens the user data page through MineView.openUserDataPage.
 */
package com.lormemex.zsq.keshi;

import android.view.View;

class MineAvatarClickListener implements View.OnClickListener {
	final MineView owner;

	MineAvatarClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openUserDataPage();
	}
}
