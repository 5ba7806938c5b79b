package com.lormemex.zsq.keshi;

import android.content.Context;

import com.lormemex.zsq.net.account.CacheAskListRequest;

/** The goods list of one category from /v1/app/cacheAsk/getList. */
public class DiscoverCategoryView extends GoodsListView {

    public DiscoverCategoryView(Context context, String category) {
        super(context);
        // CacheAskListRequest puts its categoryId straight before "offset=".
        final CacheAskListRequest request = new CacheAskListRequest("category=" + category + "&", this);
        pager = new Pager() {
            @Override
            public void loadPage(int page) {
                if (page == 1) {
                    request.loadFirstPage();
                } else {
                    request.loadPage(page);
                }
            }
        };
    }
}
