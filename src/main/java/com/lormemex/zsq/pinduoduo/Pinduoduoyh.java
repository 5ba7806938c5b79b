/*
 * Shows PDD goods in a GoodsListScreen list: the list asks for pages through loadPage, which
 * remembers the page number and forwards it to PddGoodsRequest.
 */
package com.lormemex.zsq.pinduoduo;

import android.os.Bundle;

import com.lormemex.shop.GoodsListScreen;

import org.json.JSONArray;
import org.json.JSONObject;

/** The PDD goods list. */
public class Pinduoduoyh extends GoodsListScreen implements PddGoodsRequest.Callback {
    PddGoodsRequest request = new PddGoodsRequest(this);
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("拼多多").load();
    }

    @Override
    public void loadPage(int page) {
        this.page = page;
        request.loadPage(page);
    }

    @Override
    public void onList(JSONArray datas) {
        // The answer does not say which page it holds, so the last requested page decides; page 1
        // goes through onMoreLoaded, the same way PageRequest handles a first page.
        if (page == 1) {
            list.onMoreLoaded(datas);
        } else {
            list.onPageLoaded(datas);
        }
    }

    @Override
    public void onDetail(JSONObject data) {
    }
}
