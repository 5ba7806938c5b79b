package com.lormemex.shop;

import com.lormemex.zsq.tab.SlidingTabLayout;

/** Selecting a tab loads the goods of its category (categoryIds at the same position). */
class SsfqbTabSelectListener implements SlidingTabLayout.OnTabSelectListener {
	final Activityssfqb activity;

	SsfqbTabSelectListener(Activityssfqb activityssfqb) {
		this.activity = activityssfqb;
	}

	@Override
	public void onTabSelect(int position) {
		this.activity.tabIndex = position;
		this.activity.pageItems.get(position).load();
	}
}
