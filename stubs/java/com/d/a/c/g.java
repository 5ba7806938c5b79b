// Stands in for the image loader's storage helper (obfuscated name); hands on to universal-image-loader 1.9.5's StorageUtils.
package com.d.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class g {
    /** The app's own cache directory cacheDir (on external storage when it can be written). */
    public static File b(Context context, String cacheDir) {
        return StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}
