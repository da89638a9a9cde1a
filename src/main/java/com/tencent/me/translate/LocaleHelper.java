/*
 * Applies the language code stored under the "language" preference to a context or to its
 * resources.
 */
package com.tencent.me.translate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The language chosen in the settings; "auto" leaves the system locale alone.
 */
public class LocaleHelper {
    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("language", "auto");
    }

    /**
     * createConfigurationContext and Configuration.setLocale need API 17; the returned context
     * carries the locale while the given one is left unchanged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Context updateContext(Context context, String language) {
        if (language.equals("auto")) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    public static void updateResources(Context context, String language) {
        if (language.equals("auto")) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Changes the shared Resources configuration in place, so every later lookup through these
        // resources uses the new language.
        configuration.locale = new Locale(language);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
