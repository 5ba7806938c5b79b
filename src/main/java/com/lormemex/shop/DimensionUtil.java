package com.lormemex.shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.appbase.util.AppContextHolder;

/**
 * Sizes in dp to pixels, short toasts and the clipboard, all on the application context.
 */
public class DimensionUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void toast(String text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Puts the text on the clipboard (callers clear a copied link with "\u3000" then ""). */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }
}
