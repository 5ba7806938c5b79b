/*
 * Click handler that finishes the Banben activity it was built with.
 */
package com.lormemex.shop;

import android.view.View;

class BanbenBackListener implements View.OnClickListener {
	final Banben activity;

	BanbenBackListener(Banben activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
