package com.tencent.me.translate;

import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    // Up to four English words, or up to four Chinese characters
    private static final Pattern PHRASE = Pattern.compile("[A-Za-z'-]+( [A-Za-z'-]+){0,3}|[\\u4e00-\\u9fa5]{1,4}");

    public static boolean containsChinese(String text) {
        return CHINESE.matcher(text).find();
    }

    /**
     * The query as it is searched: trimmed, with line breaks and runs of white space made one space.
     */
    public static String cleanText(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    /**
     * A word or short phrase that a dictionary answers, not a sentence.
     */
    public static boolean isPhraseLike(String text) {
        return PHRASE.matcher(text).matches();
    }

    /**
     * "#RRGGBB" from three 0..255 values.
     */
    public static String toHexColor(int red, int green, int blue) {
        return String.format(Locale.US, "#%02X%02X%02X", red, green, blue);
    }

    /**
     * "#AARRGGBB" from a 0..255 alpha and "RRGGBB".
     */
    public static String hexColorWithSuffix(int alpha, String color) {
        return String.format(Locale.US, "#%02X", alpha) + color;
    }
}
