package com.lormemex.shop;

import com.lormemex.zsq.net.lei.xfb.PageRequest;

import org.json.JSONArray;

/** The first rush page has come back: close the loading dialog and build the tab pages. */
class SsfqbLoadCallback implements PageRequest.PageCallback {
	final Activityssfqb activity;

	SsfqbLoadCallback(Activityssfqb activityssfqb) {
		this.activity = activityssfqb;
	}

	@Override
	public void onMoreLoaded(JSONArray datas) {
		this.activity.loadingDialog.dismiss();
		this.activity.reload();
	}

	@Override
	public void onPageLoaded(JSONArray datas) {
	}
}
