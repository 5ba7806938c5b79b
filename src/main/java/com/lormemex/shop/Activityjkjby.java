/*
 * Shows the 9块9包邮 page, a FreeShippingHomeView placed under the shared title bar by show(), with
 * no load() call here.
 */
package com.lormemex.shop;

import android.os.Bundle;

import com.lormemex.zsq.keshi.FreeShippingHomeView;

public class Activityjkjby extends GoodsListScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FreeShippingHomeView view = new FreeShippingHomeView(this);
        show("9块9包邮", view);
    }
}
