/*
 * Opens the invitation code page, titled 邀请码; refresh() shows its view only when the custom code
 * is open.
 */
package com.lormemex.zsq.keshi;

import android.view.View;

class MineSettingCopyClickListener implements View.OnClickListener {
	final MineView owner;

	MineSettingCopyClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MineMenuItemClickListener.openPage(owner, "邀请码", "/userData?page=code&");
	}
}
