/*
 * Tells whether Build.MANUFACTURER matches one fixed maker name, ignoring case.
 */
package com.lormemex.zsqdlb.util;

import android.os.Build;

public class DeviceUtil {

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
