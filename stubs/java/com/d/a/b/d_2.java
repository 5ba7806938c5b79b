// Stands in for the image loader's obfuscated name; hands on to universal-image-loader 1.9.5's ImageLoader.
package com.d.a.b;

import android.widget.ImageView;

import com.appbase.util.AppContextHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class d_2 {
    private static final d_2 instance = new d_2();

    /** The loader, set up with the default configuration on first use. */
    public static d_2 a() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppContextHolder.get()));
        }
        return instance;
    }

    /** Shows the image at uri in imageView. */
    public void a(String uri, ImageView imageView, c_2 options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.b);
    }
}
