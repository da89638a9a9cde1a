/*
 * Click handler that copies four text inputs into shared preferences and then dismisses the dialog
 * that holds them.
 */
package com.tencent.me.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.support.design.widget.TextInputEditText;
import android.view.View;

final class SaveApiKeysClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final SharedPreferences preferences;
    final TextInputEditText keyInput;
    final TextInputEditText keyFromInput;
    final TextInputEditText appKidInput;
    final TextInputEditText appKeyInput;
    final AlertDialog dialog;

    SaveApiKeysClickListener(SettingsFragment fragment, SharedPreferences preferences, TextInputEditText keyInput, TextInputEditText keyFromInput, TextInputEditText appKidInput, TextInputEditText appKeyInput, AlertDialog dialog) {
        this.fragment = fragment;
        this.preferences = preferences;
        this.keyInput = keyInput;
        this.keyFromInput = keyFromInput;
        this.appKidInput = appKidInput;
        this.appKeyInput = appKeyInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = preferences.edit();
        // Each input is stored as typed under a fixed key, so an empty field stores an empty
        // string rather than removing the key.
        editor.putString("key",keyInput.getText().toString());
        editor.putString("keyfrom",keyFromInput.getText().toString());
        editor.putString("app_kid",appKidInput.getText().toString());
        editor.putString("app_key",appKeyInput.getText().toString());
        // apply updates memory at once and writes to disk in the background, so the dialog can
        // close without waiting.
        editor.apply();
        dialog.dismiss();
    }
}
