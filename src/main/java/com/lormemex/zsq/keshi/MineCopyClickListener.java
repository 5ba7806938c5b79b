package com.lormemex.zsq.keshi;

import android.view.View;

import com.lormemex.shop.DimensionUtil;

class MineCopyClickListener implements View.OnClickListener {
	final MineView owner;

	MineCopyClickListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DimensionUtil.setText(owner.invitationCodeView.getText().toString());
		DimensionUtil.showMessage("邀请码已复制");
	}
}
