/*
 * Handles the reply of a JD goods-detail request for a Caotao screen. It closes the loading
 * dialog, opens okxiangqingjd with the reply as a JSON string under "json2", and finishes Caotao.
 * Both list callbacks are left empty.
 */
package com.lormemex.shop;

import android.content.Intent;

import com.lormemex.zsq.net.account.JdGoodsRequest;

import org.json.JSONArray;
import org.json.JSONObject;

class JdDetailCallback implements JdGoodsRequest.Callback {
    final Caotao caotao;

    JdDetailCallback(Caotao caotao) {
        this.caotao = caotao;
    }

    @Override
    public void onList(JSONArray jsonarray) {
    }

    @Override
    public void onExtraList(JSONArray jsonarray) {
    }

    @Override
    public void onDetail(JSONObject jsonobject) {
        caotao.loadingDialog.dismiss();
        // Unlike DetailCallback, there is no reply code here, so every detail reply opens the
        // page.
        Intent intent = new Intent(caotao, okxiangqingjd.class);
        intent.putExtra("json2", jsonobject.toString());
        caotao.startActivity(intent);
        caotao.finish();
    }
}
