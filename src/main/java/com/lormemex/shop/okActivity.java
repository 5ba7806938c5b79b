package com.lormemex.shop;

import android.app.Activity;

/**
 * Base of the app's screens; Zhuye marks itself as the main page.
 */
public class okActivity extends Activity {
    public boolean isMainPage;
}
