/*
 * Shows the 品牌特卖 goods list fed by a BrandGoodsRequest with an empty first argument; page 1 goes
 * through loadFirstPage and every later page through loadPage.
 */
package com.lormemex.shop;

import android.os.Bundle;

import com.df.hzn.R;
import com.lormemex.zsq.net.account.BrandGoodsRequest;

public class Activitypinpai extends GoodsListScreen {
    BrandGoodsRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new BrandGoodsRequest("", showList("品牌特卖"));
        findViewById(R.id.houtui).setOnClickListener(new ActivityFinishListener(this));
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
