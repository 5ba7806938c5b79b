package com.lormemex.zsq.duihua;

import android.app.Activity;

import com.analytics.event.EventReporter;

import java.util.HashMap;
import java.util.Map;

/** The loading dialog with a cancelable flag; it also reports a sign-in to the analytics. */
public class LoadingDialog extends com.lormemex.shop.LoadingDialog {
	Activity activity;

	public LoadingDialog(Activity activity, boolean cancelable) {
		super(activity);
		this.activity = activity;
		dialog.setCancelable(cancelable);
	}

	public void bindAccount(String uid, String sid, int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("sid", sid);
		EventReporter.report(activity, "denglu", map, type);
	}
}
