package com.lormemex.shop;

import com.huawei.android.hms.agent.HMSAgent;

class HmsConnectHandler implements HMSAgent.ConnectHandler {
	final Zhuye activity;

	HmsConnectHandler(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onConnect(int rst) {
		// Zhuye.connectHms asks for the token itself, so the result is not used.
	}
}
