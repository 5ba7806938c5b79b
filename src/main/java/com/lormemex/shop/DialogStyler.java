package com.lormemex.shop;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar for screens and dialogs: the window draws under a translucent status bar,
 * and a placeholder view at the top is padded to the bar's height.
 */
public class DialogStyler {
    private final Activity activity;

    public DialogStyler(Activity activity) {
        this.activity = activity;
    }

    public static void setImmersive(Activity activity, View[] views) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        for (View view : views) {
            view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** The dialog (already built with the style named) gets the translucent bar with dark icons. */
    public static void applyStyle(Activity activity, Dialog dialog, String styleName) {
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.setLightStatusBar(window);
    }

    /** Colours the status bar placeholder view; the icons turn dark for the app's light pages. */
    public void setStatusBarColor(int color, View view) {
        view.setBackgroundColor(color);
        StatusBarUtil.setLightStatusBar(activity.getWindow());
    }
}
