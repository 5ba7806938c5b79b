/*
 * Shows the 咚咚抢 goods list: showList builds an empty list paged by this screen, the
 * GroupListRequest is handed that list, and load() starts paging, with each page asked through
 * loadPage.
 */
package com.lormemex.shop;

import android.os.Bundle;

import com.df.hzn.R;
import com.lormemex.zsq.net.account.GroupListRequest;

public class Activityddq extends GoodsListScreen {
    GroupListRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new GroupListRequest(showList("咚咚抢"));
        findViewById(R.id.houtui).setOnClickListener(new FinishOnClickListener(this));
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
