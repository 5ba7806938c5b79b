package com.lormemex.zsqdlb.util;

/**
 * Text helpers. Positions and counts outside the text are clamped to it, so they give a shorter
 * or empty text instead of throwing.
 */
public class StringUtil {

    /** Replaces every occurrence of from. */
    public static String replace(String text, String from, String to) {
        return text.replace(from, to);
    }

    /** The last count characters. */
    public static String right(String text, int count) {
        return substring(text, text.length() - count, count);
    }

    /** The text between the first open and the next close after it, or "" when either is missing. */
    public static String between(String text, String open, String close) {
        int start = text.indexOf(open);
        if (start < 0) {
            return "";
        }
        start += open.length();
        int end = text.indexOf(close, start);
        return end < 0 ? "" : text.substring(start, end);
    }

    /** Position of sub at or after from, -1 when absent. */
    public static int indexOf(String text, String sub, int from) {
        return text.indexOf(sub, from);
    }

    /** count characters from start. */
    public static String substring(String text, int start, int count) {
        int begin = Math.max(0, Math.min(start, text.length()));
        int end = Math.max(begin, Math.min(start + count, text.length()));
        return text.substring(begin, end);
    }
}
