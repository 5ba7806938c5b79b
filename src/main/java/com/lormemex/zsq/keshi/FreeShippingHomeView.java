package com.lormemex.zsq.keshi;

import android.content.Context;

import com.lormemex.zsq.net.account.CacheAskListRequest;

/** Free-shipping goods (the 包邮 tab and Activityjkjby). */
public class FreeShippingHomeView extends GoodsListView {
	public FreeShippingHomeView(Context context) {
		super(context);
		// The request puts its first argument in front of offset=...&limit=...
		final CacheAskListRequest request = new CacheAskListRequest("free_shipping=1&", this);
		pager = new Pager() {
			@Override
			public void loadPage(int page) {
				if (page == 1) request.loadFirstPage(); else request.loadPage(page);
			}
		};
		load();
	}

	public void reload() {
		load();
	}
}
