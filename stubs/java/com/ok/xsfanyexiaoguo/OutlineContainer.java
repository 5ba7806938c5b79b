// Replaces the page-effect library's page wrapper (not served): a plain FrameLayout.
package com.ok.xsfanyexiaoguo;

import android.content.Context;
import android.widget.FrameLayout;

public class OutlineContainer extends FrameLayout {
    public OutlineContainer(Context context) {
        super(context);
    }
}
