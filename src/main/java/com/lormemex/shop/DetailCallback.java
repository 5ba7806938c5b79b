/*
 * Handles the reply of a goods-detail request on behalf of a Caotao screen. Once the reply
 * arrives, the loading dialog is closed first. Then either a login prompt is shown, or the detail
 * page is opened with the reply's JSON and the Caotao screen is finished. The list callbacks are
 * left empty.
 */
package com.lormemex.shop;

import android.content.Intent;

import com.lormemex.zsq.net.account.AuthPrompt;
import com.lormemex.zsq.net.account.GoodsRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class DetailCallback implements GoodsRequest.Callback {

    final Caotao caotao;

    DetailCallback(Caotao caotao) {
        this.caotao = caotao;
    }

    @Override
    public void onList(JSONArray jsonarray) {
    }

    @Override
    public void onDetail(JSONObject jsonobject, int code) {
        caotao.loadingDialog.dismiss();
        // Reply code 122 shows AuthPrompt on the same screen instead of the detail page, so caotao
        // stays open.
        if (code == 122) {
            new AuthPrompt(caotao);
        } else {
            // The JSON goes across as a string under "json2", because an Intent cannot carry a
            // JSONObject directly.
            Intent intent = new Intent(caotao, okxiangqing.class);
            intent.putExtra("json2", jsonobject.toString());
            // A failed clipboard write is only printed, so it never stops the detail page from
            // opening.
            try {
                DimensionUtil.copyToClipboard("\u3000");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            caotao.startActivity(intent);
            // Finishing after startActivity drops Caotao from the back stack, so Back from the
            // detail page skips it.
            caotao.finish();
        }
    }

    @Override
    public void onTextList(List<String> list) {
    }

}
