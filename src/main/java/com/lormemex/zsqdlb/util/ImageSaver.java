package com.lormemex.zsqdlb.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the bitmap as a PNG at path, then tells the callback (path and the given code).
 */
public class ImageSaver {

    public interface ImageSaveCallback {
        void onSaved(String path, int code);
    }

    public ImageSaver(String path, Bitmap bitmap, int code, ImageSaveCallback callback) {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        callback.onSaved(path, code);
    }
}
