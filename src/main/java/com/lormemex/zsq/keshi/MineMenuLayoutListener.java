package com.lormemex.zsq.keshi;

import android.view.View;

/** The grid sits in the scroll view: when its rows change, the page goes back to its top. */
class MineMenuLayoutListener implements View.OnLayoutChangeListener {
	final MineView owner;

	MineMenuLayoutListener(MineView owner) {
		this.owner = owner;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (bottom - top != oldBottom - oldTop) {
			owner.scrollView.scrollTo(0, 0);
		}
	}
}
