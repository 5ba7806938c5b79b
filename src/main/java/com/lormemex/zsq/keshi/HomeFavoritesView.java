/*
 * Inflates the shoucang layout into this view, titles it, and adds a full-size goods list for the
 * category shoucang.
 */
package com.lormemex.zsq.keshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.hzn.R;

/** 我的收藏 over the mine view, in Ziwo's layout; back hides it. */
public class HomeFavoritesView extends LinearLayout {
	DiscoverCategoryView list;

	public HomeFavoritesView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.shoucang, this);
		((TextView) findViewById(R.id.biaoti)).setText("我的收藏");
		findViewById(R.id.houtui).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back only hides the panel; the view and its list stay for the next time it is
				// shown.
				setVisibility(GONE);
			}
		});
		// This list does not load when created; its goods come only when refresh() is called.
		list = new DiscoverCategoryView(context, "shoucang");
		((LinearLayout) findViewById(R.id.root)).addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void refresh() {
		list.refresh();
	}
}
