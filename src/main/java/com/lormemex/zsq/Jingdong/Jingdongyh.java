/*
 * Goods list screen fed by a JdGoodsRequest. onCreate builds the list titled 京东 and starts its
 * load. loadPage passes page numbers to the request, and the request's callbacks hand the results
 * back to the list.
 */
package com.lormemex.zsq.Jingdong;

import android.os.Bundle;

import com.lormemex.shop.GoodsListScreen;
import com.lormemex.zsq.net.account.JdGoodsRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/** The JD goods list. */
public class Jingdongyh extends GoodsListScreen implements JdGoodsRequest.Callback {
    JdGoodsRequest request = new JdGoodsRequest(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("京东").load();
    }

    @Override
    public void loadPage(int page) {
        request.loadPage(page);
    }

    @Override
    public void onList(JSONArray datas) {
        // onList goes to the list's onMoreLoaded and onExtraList to its onPageLoaded; onDetail
        // results are dropped.
        list.onMoreLoaded(datas);
    }

    @Override
    public void onExtraList(JSONArray datas) {
        list.onPageLoaded(datas);
    }

    @Override
    public void onDetail(JSONObject data) {
    }
}
