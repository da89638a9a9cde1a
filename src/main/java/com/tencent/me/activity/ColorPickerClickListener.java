/*
 * Opens a color picker dialog when a preference is clicked, starting from the color stored in the
 * default shared preferences. The dialog's positive button passes the picker, the preferences and
 * the snackbar to SaveColorListener, which writes the chosen color back.
 */
package com.tencent.me.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;

import com.tencent.me.R;
import com.tencent.me.view.ColorPickerView;

final class ColorPickerClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;
    final Snackbar snackbar;

    ColorPickerClickListener(SettingsFragment fragment, Snackbar snackbar) {
        this.fragment = fragment;
        this.snackbar = snackbar;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        // The stored color is read under the key string R.string.el and falls back to R.string.eh
        // when nothing is stored yet.
        final ColorPickerView picker = new ColorPickerView(fragment.getActivity(), preferences.getString(fragment.getString(R.string.el), fragment.getString(R.string.eh)));
        AlertDialog.Builder colorBuilder = new AlertDialog.Builder(fragment.getActivity());
        colorBuilder.setView(picker);
        colorBuilder.setPositiveButton(R.string.ac, new SaveColorListener(this, preferences, picker, snackbar));
        colorBuilder.show();
        return true;
    }
}
