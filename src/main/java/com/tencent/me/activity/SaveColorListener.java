/*
 * Positive-button handler for the color picker dialog; it stores the picked color and shows the
 * snackbar.
 */
package com.tencent.me.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.design.widget.Snackbar;

import com.tencent.me.R;
import com.tencent.me.view.ColorPickerView;

final class SaveColorListener implements DialogInterface.OnClickListener {
    final ColorPickerClickListener clickListener;
    final SharedPreferences preferences;
    final ColorPickerView picker;
    final Snackbar snackbar;

    SaveColorListener(ColorPickerClickListener clickListener, SharedPreferences preferences, ColorPickerView picker, Snackbar snackbar) {
        this.clickListener = clickListener;
        this.preferences = preferences;
        this.picker = picker;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Uses the same key string, R.string.el, that ColorPickerClickListener reads the initial
        // color from, reached through that listener's fragment. apply saves in the background.
        preferences.edit().putString(clickListener.fragment.getString(R.string.el), picker.getColorPicked()).apply();
        snackbar.show();
    }
}
