/*
 * The message button opens the message page of the user data site with the session token.
 */
package com.lormemex.zsq.keshi;

import android.view.View;

class MineMsgClickListener implements View.OnClickListener {
	final MineView owner;

	MineMsgClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "消息", "/userData?page=message&");
	}
}
