package com.lormemex.shop;

import com.huawei.android.hms.agent.HMSAgent;

class HmsTokenHandler implements HMSAgent.Push.TokenHandler {
	final Zhuye activity;

	HmsTokenHandler(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onResult(int rst) {
		// The token itself arrives through the push service, not here.
	}
}
