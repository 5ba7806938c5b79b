package com.appbase.util;

import android.app.Application;
import android.content.Context;

/**
 * The application context, set by the Application in onCreate.
 */
public class AppContextHolder {
    private static Context context;

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
