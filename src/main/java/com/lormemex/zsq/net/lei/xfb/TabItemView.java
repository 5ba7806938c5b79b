package com.lormemex.zsq.net.lei.xfb;

import android.content.Context;

import com.lormemex.zsq.keshi.GoodsListView;

/** One tab page of the rush list: the goods of one category, fetched by the first load() unless already loaded. */
public class TabItemView extends GoodsListView {
	boolean loaded;

	public TabItemView(Context context, final String categoryId, boolean loaded) {
		super(context);
		this.loaded = loaded;
		pager = new Pager() {
			@Override
			public void loadPage(int page) {
				PageRequest request = new PageRequest(page > 1, categoryId, TabItemView.this);
				request.page = page;
				request.send();
			}
		};
	}

	@Override
	public void load() {
		if (!loaded) {
			loaded = true;
			super.load();
		}
	}
}
