package com.lormemex.zsq.net.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lormemex.shop.Denglu;

/**
 * Tells the user that the coupon needs a Taobao authorisation first; "去授权" opens it (the login
 * screen first when nobody is signed in).
 */
public class AuthPrompt implements DialogInterface.OnClickListener {
	Activity activity;

	public AuthPrompt(Activity activity) {
		this.activity = activity;
		new AlertDialog.Builder(activity).setTitle("淘宝授权")
				.setMessage("领取淘宝优惠券需要先完成淘宝授权")
				.setNegativeButton("取消", null).setPositiveButton("去授权", this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (UserSession.hasTokenAndPhone()) {
			new AuthJumpRequest(activity, 6, "");
		} else {
			activity.startActivity(new Intent(activity, Denglu.class));
		}
	}
}
