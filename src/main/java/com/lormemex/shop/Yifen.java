/*
 * Goods list screen that shows a DiscoverCategoryView built with "1" under the title 超低价 and
 * starts its load straight away.
 */
package com.lormemex.shop;

import android.os.Bundle;

import com.lormemex.zsq.keshi.DiscoverCategoryView;

public class Yifen extends GoodsListScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscoverCategoryView view = new DiscoverCategoryView(this, "1");
        show("超低价", view);
        view.load();
    }
}
