package com.lormemex.zsq.keshi;

import android.view.View;

import com.lormemex.zsq.duihua.DialogHelper;

class MineSettingClickListener implements View.OnClickListener {
	final oku6211u7684 owner;

	MineSettingClickListener(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialogHelper = new DialogHelper(owner.getContext());
		owner.dialogHelper.show();
	}
}
