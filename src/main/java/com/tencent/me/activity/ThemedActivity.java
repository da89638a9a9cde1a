/*
 * Base activity that applies the app theme and, on API 21 and later, tints the recents entry,
 * status bar and navigation bar with the theme color before the activity is created.
 */
package com.tencent.me.activity;

import android.app.ActivityManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.me.R;
import com.tencent.me.translate.ThemeUtils;

class ThemedActivity extends LocaleAwareActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that views inflated later pick it up.
        ThemeUtils.applyTheme(this);
        int c = ThemeUtils.getThemeColor(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.a5), BitmapFactory.decodeResource(getResources(), R.drawable.dh), c));
            getWindow().setStatusBarColor(c);
            getWindow().setNavigationBarColor(c);
        }

        super.onCreate(savedInstanceState);
    }
}
