/*
 * Static reads and writes over private SharedPreferences files. Each call looks the named file up
 * again through the application context held by AppContextHolder, so AppContextHolder must hold a
 * context before any call.
 */
package com.lormemex.zsqdlb.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.appbase.util.AppContextHolder;

/**
 * SharedPreferences by file and key.
 */
public class PrefsStore {

    private static SharedPreferences prefs(String file) {
        return AppContextHolder.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as the empty string, not null.
     */
    public static String read(String file, String key) {
        return readString(file, key, "");
    }

    public static String readString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public static boolean readBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    /**
     * apply() updates the in-memory values at once, so a read straight after sees the new value.
     * The disk write finishes later in the background, and a failed write is not reported.
     */
    public static void write(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static void write(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }
}
