package com.lormemex.shop;

import android.os.Bundle;

import com.lormemex.zsq.net.account.GoodActualAmountRequest;

public class Activitymrbj extends GoodsListScreen {
    GoodActualAmountRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new GoodActualAmountRequest("", showList("每日半价"));
        list.load();
    }

    @Override
    public void loadPage(int page) {
        if (page == 1) {
            request.loadFirstPage();
        } else {
            request.loadPage(page);
        }
    }
}
