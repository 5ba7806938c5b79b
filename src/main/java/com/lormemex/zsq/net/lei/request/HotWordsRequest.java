/*
 * Requests the hot search words directly with HttpRequestTask, without the token header and
 * signature that GoodsRequest.get adds, and hands the answer's data array to a JsonArrayCallback.
 */
package com.lormemex.zsq.net.lei.request;

import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the hot search words; the answer {"data":[...]} goes to the callback (empty on failure).
 */
public class HotWordsRequest implements ResponseListener {
    JsonArrayCallback callback;

    public HotWordsRequest(JsonArrayCallback callback) {
        this.callback = callback;
    }

    public void load() {
        String url = ApiConfig.getBaseUrl("") + "/v1/app/search/hotWords";
        // Request code 1 is sent, but onResponse ignores it because only one kind of request is
        // made.
        new HttpRequestTask(1, url, null, new String[0], new String[0], "utf-8", 10000, this, "GET", true);
    }

    @Override
    public void onResponse(String text, String mark, int what) {
        // Starting with an empty array means the callback is always called, with an empty list
        // when parsing fails.
        JSONArray words = new JSONArray();
        try {
            words = new JSONObject(text).getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(words);
    }

    @Override
    public void onBytes(byte[] bytes, String mark, int what) {
    }
}
