/*
 * Receives one JSON array result, as HotWordsRequest delivers its hot words.
 */
package com.lormemex.zsq.net.lei.request;

import org.json.JSONArray;

public interface JsonArrayCallback {
    void onResult(JSONArray result);
}
