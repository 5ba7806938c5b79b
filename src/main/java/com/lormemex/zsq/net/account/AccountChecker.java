package com.lormemex.zsq.net.account;

import android.content.Context;

/** A local check of the stored sign-in: a token, and expire_at (seconds) still ahead. */
public class AccountChecker {
	public AccountChecker(Context context) {
	}

	public boolean isValid() {
		return UserSession.getToken().length() > 0
				&& UserSession.getSession().optLong("expire_at") > System.currentTimeMillis() / 1000;
	}
}
