/*
 * Copies the invitation code shown on the mine view to the clipboard and toasts 邀请码已复制.
 */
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
		DimensionUtil.copyToClipboard(owner.invitationCodeView.getText().toString());
		DimensionUtil.toast("邀请码已复制");
	}
}
