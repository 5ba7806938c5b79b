package com.lormemex.shop;

import com.lormemex.zsq.net.account.UserSession;
import com.tencent.android.tpush.XGPushManager;

/** Once registered for push, binds the signed-in phone and the grade's tag. */
class PushRegisterCallback implements XGPushManager.RegisterCallback {
	final Zhuye activity;

	PushRegisterCallback(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onSuccess(Object token, int flag) {
		UserSession.bindPushAccount();
		UserSession.setPushTag();
	}

	@Override
	public void onFail(Object token, int code, String msg) {
	}
}
