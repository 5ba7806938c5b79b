/*
 * Handles the reply of a Pinduoduo goods-detail request for a Caotao screen. It closes the loading
 * dialog, opens okxiangqingpdd with the reply JSON under "json2", and finishes Caotao.
 */
package com.lormemex.shop;

import android.content.Intent;

import com.lormemex.zsq.pinduoduo.PddGoodsRequest;

import org.json.JSONArray;
import org.json.JSONObject;

class PddDetailCallback implements PddGoodsRequest.Callback {

    final Caotao caotao;

    PddDetailCallback(Caotao caotao) {
        this.caotao = caotao;
    }

    @Override
    public void onList(JSONArray jsonarray) {
    }

    @Override
    public void onDetail(JSONObject jsonobject) {
        caotao.loadingDialog.dismiss();
        // Every reply opens the detail page, because this callback has no reply code to check.
        Intent intent = new Intent(caotao, okxiangqingpdd.class);
        intent.putExtra("json2", jsonobject.toString());
        caotao.startActivity(intent);
        caotao.finish();
    }
}
