package com.lormemex.zsq.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Remembers visited links: the key of each visit is saved with the time it was made.
 */
public class UriRecorder {
    private final SharedPreferences prefs;

    private UriRecorder(Context context) {
        prefs = context.getSharedPreferences("uri_record", Context.MODE_PRIVATE);
    }

    public static UriRecorder getInstance(Context context) {
        return new UriRecorder(context);
    }

    /** The page a link leads to, without its query; the url itself when it names no host. */
    public String buildKey(Uri uri, String url) {
        return uri.getHost() == null ? url : uri.getHost() + uri.getPath();
    }

    public void save(int key) {
        prefs.edit().putLong(String.valueOf(key), System.currentTimeMillis()).apply();
    }
}
