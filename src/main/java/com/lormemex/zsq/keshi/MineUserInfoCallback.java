package com.lormemex.zsq.keshi;

import com.lormemex.zsq.net.account.UserInfoRequest;
import com.lormemex.zsq.net.account.UserSession;

class MineUserInfoCallback implements UserInfoRequest.UserInfoCallback {
	final oku6211u7684 owner;

	MineUserInfoCallback(oku6211u7684 owner) {
		this.owner = owner;
	}

	@Override
	public void onUserInfo(String user) {
		UserSession.setUserInfo(user);
		owner.refresh();
	}
}
