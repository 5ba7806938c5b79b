// Replaces the page-effect ViewPager library (not served): a plain ViewPager that keeps each page under its position.
package com.ok.xsfanyexiaoguo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.HashMap;

public class JazzyViewPager extends ViewPager {
    private final HashMap<Integer, Object> pages = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    /** Keeps page under position. */
    public void setObjectForPosition(Object page, int position) {
        pages.put(position, page);
    }

    /** The page kept under position. */
    public View findViewFromObject(int position) {
        return (View) pages.get(position);
    }
}
