// Stands in for the image loader's rounded-corner displayer (obfuscated name): universal-image-loader 1.9.5's RoundedBitmapDisplayer.
package com.d.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class d extends RoundedBitmapDisplayer {
    public d(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
