package com.tencent.me.translate;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.tencent.me.R;

/**
 * The app theme and the theme colour the user picked in the settings.
 */
public class ThemeUtils {
    public static void applyTheme(Context context) {
        context.setTheme(R.style.a);
    }

    /**
     * The colour stored under R.string.el as "#RRGGBB", R.string.eh while none is stored.
     */
    public static int getThemeColor(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return Color.parseColor(preferences.getString(context.getString(R.string.el), context.getString(R.string.eh)));
    }

    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
