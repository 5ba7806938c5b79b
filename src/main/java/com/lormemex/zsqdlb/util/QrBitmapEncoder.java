/*
 * Renders text as a square QR code bitmap with ZXing, mapping each matrix module to one of two
 * caller-chosen ARGB colours.
 */
package com.lormemex.zsqdlb.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

public class QrBitmapEncoder {

    /**
     * A width x width QR code of content in the two colours, or null when it can't be encoded.
     */
    public static Bitmap encode(String content, int width, int dark, int light, Map<EncodeHintType, ?> options) {
        BitMatrix matrix;
        try {
            // Any exception from the writer is logged and becomes a null return, so callers must
            // check for null.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The pixels are row-major: pixel (x, y) sits at y * width + x. With width 200, pixel (3,
        // 1) is index 203.
        int[] pixels = new int[width * width];
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? dark : light;
            }
        }
        return Bitmap.createBitmap(pixels, width, width, Bitmap.Config.ARGB_8888);
    }
}
