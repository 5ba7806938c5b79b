/*
 * Keeps the parent's threading and fetching and changes only delivery: answer hands the raw bytes
 * to onBytes with the same mark and what, so no charset decoding happens.
 */
package com.lormemex.zsq.net;

/** An HttpRequestTask that hands the answer on as bytes (null on failure). */
public class HttpTaskEx extends HttpRequestTask {

    /**
     * Without a mark argument, the parent uses the url as the mark.
     */
    public HttpTaskEx(int what, String url, byte[] data, String[] keys, String[] values, String charset, int timeout,
                      ResponseListener listener, String method, boolean isForm) {
        super(what, url, data, keys, values, charset, timeout, listener, method, isForm);
    }

    public HttpTaskEx(int what, String url, byte[] data, String[] keys, String[] values, String charset, int timeout,
                      ResponseListener listener, String method, boolean isForm, String mark) {
        super(what, url, data, keys, values, charset, timeout, listener, method, isForm, mark);
    }

    @Override
    void answer(byte[] body) {
        listener.onBytes(body, mark, what);
    }
}
