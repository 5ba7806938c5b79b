package com.lormemex.zsq.keshi;

import android.content.Context;

import com.lormemex.zsq.net.account.GoodActualAmountRequest;

/** The second home page and 每日半价: goods by their price after the coupon. */
public class SecondaryHomePageView extends GoodsListView {
	public SecondaryHomePageView(Context context) {
		super(context);
		final GoodActualAmountRequest request = new GoodActualAmountRequest("", this);
		pager = new Pager() {
			@Override
			public void loadPage(int page) {
				if (page == 1) request.loadFirstPage(); else request.loadPage(page);
			}
		};
	}
}
