package com.lormemex.zsq.net;

/** Answer of an HttpRequestTask (text) or HttpTaskEx (bytes), on the main thread. */
public interface ResponseListener {
    void onResponse(String text, String mark, int what);

    void onBytes(byte[] bytes, String mark, int what);
}
