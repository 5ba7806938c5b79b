/*
 * Each tap builds a new DialogHelper, keeps it in the view's dialogHelper field and shows it.
 */
package com.lormemex.zsq.keshi;

import android.view.View;

import com.lormemex.zsq.duihua.DialogHelper;

class MineSettingClickListener implements View.OnClickListener {
	final MineView owner;

	MineSettingClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialogHelper = new DialogHelper(owner.getContext());
		owner.dialogHelper.show();
	}
}
