/*
 * Switches the status bar between dark icons (light mode) and the default, trying vendor hooks
 * before the standard flag. getStatusBarType probes the MIUI extra flag, then the Meizu layout
 * flag, then the Android 6.0 system UI flag, and reports the first that worked; each probe already
 * applies light mode as a side effect. setLightStatusBar and clearLightStatusBar run that probe
 * and then set or clear light mode through the same mechanism.
 */
package com.lormemex.shop;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class StatusBarUtil {
    // Returns 1 for MIUI, 2 for Flyme, 3 for Android 6.0+, 0 if not supported.
    public static int getStatusBarType(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        // Once the MIUI probe succeeds, the Meizu and standard paths are never tried.
        if (setMiuiLightStatusBar(window, true)) {
            return 1;
        }
        // Any reflection error inside the Meizu probe makes it return false, so the standard flag
        // is tried next.
        if (setMeizuLightStatusBar(window, true)) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return 3;
        }
        return 0;
    }

    public static void setLightStatusBar(Window window) {
        // The probe already turned light mode on, so the matching branch applies it a second time.
        int type = getStatusBarType(window);
        if (type == 1) {
            setMiuiLightStatusBar(window, true);
        } else if (type == 2) {
            setMeizuLightStatusBar(window, true);
        } else if (type == 3) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void clearLightStatusBar(Window window) {
        // The probe turns light mode on first, and the matching branch below then turns it off
        // again.
        int type = getStatusBarType(window);
        if (type == 1) {
            setMiuiLightStatusBar(window, false);
        } else if (type == 2) {
            setMeizuLightStatusBar(window, false);
        } else if (type == 3) {
            // Setting 0 clears every system UI flag, not only the light status bar flag.
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    public static boolean setMeizuLightStatusBar(Window window, boolean isLight) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are read by reflection; where they are absent getDeclaredField
                // throws, and false is returned before the window is touched.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isLight) {
                    // OR sets the dark-icon bit, and AND with ~bit clears only that bit, leaving
                    // the other values in meizuFlags as they were.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public static boolean setMiuiLightStatusBar(Window window, boolean isLight) {
        if (isLight) {
            try {
                // The class lookup comes first, so where it fails it throws before any window flag
                // changes and false is returned.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                Class<? extends Window> clazz = window.getClass();
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                // isLight is always true in this branch, so darkModeFlag is passed as both
                // arguments.
                clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(window, new Object[]{Integer.valueOf(isLight ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // SYSTEM_UI_FLAG_LAYOUT_STABLE alone replaces the flags, which drops the light status bar flag.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                Class<? extends Window> clazz = window.getClass();
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                // isLight is always false in this branch, so the first argument is 0 and the
                // second is darkModeFlag.
                clazz.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(window, new Object[]{Integer.valueOf(isLight ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
                return true;
            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
    }
}
