package com.okkeshi.Yinying;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The framework's turning spinner, in the colour that setBarColor gives.
 */
public class MaterialProgressBarx extends ProgressBar {

    public MaterialProgressBarx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarColor(int color) {
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
