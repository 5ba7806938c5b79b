// Stands in for the image loader's display options (obfuscated name); hands on to universal-image-loader 1.9.5's DisplayImageOptions.
package com.d.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {
    final DisplayImageOptions b;

    c_2(DisplayImageOptions options) {
        b = options;
    }

    /** The options builder. */
    public static class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** Image while loading. */
        public a_2 a(int resId) {
            builder.showImageOnLoading(resId);
            return this;
        }

        /** Image for an empty uri. */
        public a_2 b(int resId) {
            builder.showImageForEmptyUri(resId);
            return this;
        }

        /** Image when loading failed. */
        public a_2 c(int resId) {
            builder.showImageOnFail(resId);
            return this;
        }

        /** Cache in memory. */
        public a_2 a(boolean on) {
            builder.cacheInMemory(on);
            return this;
        }

        /** Cache on disk. */
        public a_2 b(boolean on) {
            builder.cacheOnDisk(on);
            return this;
        }

        /** Turn the image as its EXIF data says. */
        public a_2 c(boolean on) {
            builder.considerExifParams(on);
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public a_2 a(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
