package com.lormemex.shop;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the category panel's placeholders hides the panel. */
class CategoryTouchListener implements View.OnTouchListener {
	final Zhuye activity;

	CategoryTouchListener(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.categoryPanel.setVisibility(View.GONE);
		return true;
	}
}
