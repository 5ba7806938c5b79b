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
        return (int) (dp * AppContextHolder.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int scalePx(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static void toast(String text) {
        Toast.makeText(AppContextHolder.get(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        toast(text);
    }

    public static void showMessage(String text) {
        toast(text);
    }

    /** Puts the text on the clipboard (callers clear a copied link with "\u3000" then ""). */
    public static void log(String text) {
        setText(text);
    }

    public static void setText(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }
}
