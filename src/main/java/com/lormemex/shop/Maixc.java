/*
 * Shows the 抖券 goods list fed by a DouquanListRequest with two empty arguments; page 1 goes
 * through loadFirstPage, later pages through loadPage.
 */
package com.lormemex.shop;

import android.os.Bundle;

import com.lormemex.zsq.net.account.DouquanListRequest;

public class Maixc extends GoodsListScreen {
    DouquanListRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new DouquanListRequest("", "", showList("抖券"));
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
