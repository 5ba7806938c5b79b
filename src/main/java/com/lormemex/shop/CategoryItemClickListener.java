package com.lormemex.shop;

import android.view.View;
import android.widget.AdapterView;

/** A category of the panel: shows its page of the home view and hides the panel. */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final Zhuye activity;

	CategoryItemClickListener(Zhuye zhuye) {
		this.activity = zhuye;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.refreshHome((Integer) activity.categoryAdapter.itemList.get(position).get("id"));
		activity.categoryPanel.setVisibility(View.GONE);
	}
}
