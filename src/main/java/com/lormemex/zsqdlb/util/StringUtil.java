package com.lormemex.zsqdlb.util;

/**
 * Text helpers. Positions and counts outside the text are clamped to it, so they give a shorter
 * or empty text instead of throwing.
 */
public class StringUtil {

    /** Replaces every occurrence of from. */
    public static String replace(String s, String from, String to) {
        return s.replace(from, to);
    }

    /** The last n characters. */
    public static String right(String s, int n) {
        return substring(s, s.length() - n, n);
    }

    /** The text between the first a and the next b after it, or "" when either is missing. */
    public static String between(String s, String a, String b) {
        int start = s.indexOf(a);
        if (start < 0) {
            return "";
        }
        start += a.length();
        int end = s.indexOf(b, start);
        return end < 0 ? "" : s.substring(start, end);
    }

    /** Position of sub at or after from, -1 when absent. */
    public static int indexOf(String s, String sub, int from) {
        return s.indexOf(sub, from);
    }

    /** count characters from start. */
    public static String substring(String s, int start, int count) {
        int begin = Math.max(0, Math.min(start, s.length()));
        int end = Math.max(begin, Math.min(start + count, s.length()));
        return s.substring(begin, end);
    }
}
