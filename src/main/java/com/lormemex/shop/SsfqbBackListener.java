/*
 * Click listener that closes the Activityssfqb screen it was built with, whatever view was
 * clicked.
 */
package com.lormemex.shop;

import android.view.View;

class SsfqbBackListener implements View.OnClickListener {
	final Activityssfqb activity;

	SsfqbBackListener(Activityssfqb activityssfqb) {
		this.activity = activityssfqb;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
