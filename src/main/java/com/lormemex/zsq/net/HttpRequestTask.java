/*
 * Each constructor call starts its own thread at once, so creating the object is what sends the
 * request; there is no separate start call. run() calls fetch() on that thread, then posts
 * answer() to the main looper, which decodes the bytes with the chosen charset. Subclasses
 * override answer to deliver the result differently. what and mark reach the listener unchanged so
 * the caller can tell answers apart, and mark defaults to the url.
 */
package com.lormemex.zsq.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/** Sends one request on a background thread; the text of the answer ("" on failure) goes to the listener on the main thread. */
public class HttpRequestTask implements Runnable {
    final int what;
    final String url, charset, method, mark;
    final byte[] data;
    final String[] keys, values;
    final int timeout;
    final ResponseListener listener;

    public HttpRequestTask(int what, String url, byte[] data, String[] keys, String[] values, String charset, int timeout,
                           ResponseListener listener, String method, boolean isForm) {
        this(what, url, data, keys, values, charset, timeout, listener, method, isForm, url);
    }

    public HttpRequestTask(int what, String url, byte[] data, String[] keys, String[] values, String charset, int timeout,
                           ResponseListener listener, String method, boolean isForm, String mark, int[] unused) {
        this(what, url, data, keys, values, charset, timeout, listener, method, isForm, mark);
    }

    public HttpRequestTask(int what, String url, byte[] data, String[] keys, String[] values, String charset, int timeout,
                           ResponseListener listener, String method, boolean isForm, String mark) {
        this.what = what;
        this.url = url;
        this.data = data;
        this.keys = keys;
        this.values = values;
        // A null or empty charset falls back to utf-8, which answer later uses for decoding.
        this.charset = charset == null || charset.length() == 0 ? "utf-8" : charset;
        this.timeout = timeout;
        this.listener = listener;
        this.method = method;
        this.mark = mark;
        // The thread starts last, after every field is assigned, so run() sees the complete
        // request.
        new Thread(this).start();
    }

    @Override
    public void run() {
        final byte[] body = fetch();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer(body);
            }
        });
    }

    void answer(byte[] body) {
        listener.onResponse(body == null ? "" : new String(body, Charset.forName(charset)), mark, what);
    }

    byte[] fetch() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            for (int i = 0; keys != null && i < keys.length; i++) {
                // Pairs with a null key or value are skipped, and values is indexed alongside
                // keys, so it must be at least as long.
                if (keys[i] != null && values[i] != null) conn.setRequestProperty(keys[i], values[i]);
            }
            // A body is written only for non-GET methods; with GET any data is ignored.
            if (data != null && !"GET".equals(method)) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            // Reads into 8 KB chunks until read returns 0 or -1.
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            in.close();
            return buf.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // null signals failure; answer turns it into "" and HttpTaskEx passes it on as is.
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
