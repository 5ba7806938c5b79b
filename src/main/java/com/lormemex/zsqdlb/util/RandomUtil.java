package com.lormemex.zsqdlb.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /** The current time in seconds, as text (the request timestamps and Zhuye's check interval). */
    public static String generate(int type) {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A random id: the current time in milliseconds followed by digits random digits. */
    public static String randomId(int digits) {
        StringBuilder sb = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Milliseconds given as text, as "yyyy-MM-dd". */
    public static String formatTime(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }
}
