package com.lormemex.zsq.net.account;

import java.net.CookieHandler;
import java.net.CookieManager;

public class NetInit {
	/** Keeps the server's cookies between the requests of this run. */
	public static void init() {
		if (CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager());
		}
	}
}
