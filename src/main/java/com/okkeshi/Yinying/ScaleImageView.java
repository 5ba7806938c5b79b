/*
 * Sizes an ImageView so its height follows the measured width scaled by the drawable's intrinsic
 * aspect ratio. When that ratio is unknown, it falls back to normal measuring.
 */
package com.okkeshi.Yinying;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height, unless given exactly, follows its width in the image's aspect ratio.
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Falls back when there is no image or no intrinsic width (which would divide by zero). It
        // also falls back when the width is unconstrained or the parent fixes the height.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer maths truncates: width 300 with a 400x300 image gives 300*300/400 = 225.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
