/*
 * Base activity that applies the language chosen through LocaleHelper. On API 17 and later it
 * wraps the base context before attachment, and on older versions it updates the resources at
 * creation.
 */
package com.tencent.me.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.me.translate.LocaleHelper;

class LocaleAwareActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            super.attachBaseContext(LocaleHelper.updateContext(newBase, LocaleHelper.getLanguage(newBase)));
        else
            super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // This is done before super.onCreate so that views created afterwards use the updated
            // locale.
            LocaleHelper.updateResources(this, LocaleHelper.getLanguage(this));
        }
        super.onCreate(savedInstanceState);
    }
}
