// Stands in for the image loader's fade-in displayer (obfuscated name): universal-image-loader 1.9.5's FadeInBitmapDisplayer.
package com.d.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class c_2 extends FadeInBitmapDisplayer {
    public c_2(int durationMillis) {
        super(durationMillis);
    }
}
