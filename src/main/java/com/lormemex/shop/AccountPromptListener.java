/*
 * Confirming the account prompt opens Denglu for a result under request code 601, delivered back
 * to the Zhuye activity's onActivityResult.
 */
package com.lormemex.shop;

import android.content.Intent;

import com.lormemex.zsq.duihua.PromptDialog;

class AccountPromptListener implements PromptDialog.PromptListener {
	final Zhuye activity;

	AccountPromptListener(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onConfirm() {
		activity.startActivityForResult(new Intent(activity, Denglu.class), 601);
	}
}
