/*
 * Stores the fetched user JSON in UserSession, then refreshes the mine view; this is the last step
 * of the reload chain.
 */
package com.lormemex.zsq.keshi;

import com.lormemex.zsq.net.account.UserInfoRequest;
import com.lormemex.zsq.net.account.UserSession;

class MineUserInfoCallback implements UserInfoRequest.UserInfoCallback {
	final MineView owner;

	MineUserInfoCallback(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onUserInfo(String user) {
		UserSession.setUserInfo(user);
		owner.refresh();
	}
}
