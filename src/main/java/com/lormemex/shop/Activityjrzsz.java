/*
 * Shows the 今日折上折 page, a DiscoverCategoryView built with "2", and tells it to load once show()
 * has attached it.
 */
package com.lormemex.shop;

import android.os.Bundle;

import com.lormemex.zsq.keshi.DiscoverCategoryView;

public class Activityjrzsz extends GoodsListScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscoverCategoryView view = new DiscoverCategoryView(this, "2");
        show("今日折上折", view);
        view.load();
    }
}
