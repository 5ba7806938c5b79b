/*
 * Shows the 每日半价 page, a SecondaryHomePageView placed under the title bar by show() and then told
 * to load.
 */
package com.lormemex.shop;

import android.os.Bundle;

import com.lormemex.zsq.keshi.SecondaryHomePageView;

public class Activitymrbj extends GoodsListScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SecondaryHomePageView view = new SecondaryHomePageView(this);
        show("每日半价", view);
        view.load();
    }
}
