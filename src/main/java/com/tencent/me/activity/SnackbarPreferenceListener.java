/*
 * Preference change listener that shows the held snackbar on every change and accepts the new
 * value by returning true, so the preference persists it.
 */
package com.tencent.me.activity;

import android.preference.Preference;
import android.support.design.widget.Snackbar;

final class SnackbarPreferenceListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;
    final Snackbar snackbar;

    SnackbarPreferenceListener(SettingsFragment fragment, Snackbar snackbar) {
        this.fragment = fragment;
        this.snackbar = snackbar;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        snackbar.show();
        return true;
    }
}
