/*
 * Clears a TextInputLayout's error once its text changes after a failed feedback check.
 * ContactClearErrorWatcher reuses this behaviour unchanged for the contact field.
 */
package com.tencent.me.activity;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing clears the error that a failed feedback check put on the layout.
 */
class ClearErrorWatcher implements TextWatcher {
    final AboutActivity activity;
    final TextInputLayout layout;

    ClearErrorWatcher(AboutActivity activity, TextInputLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The watcher fires on every change, including text set in code, so any later edit removes an
     * error shown earlier.
     */
    @Override
    public void afterTextChanged(Editable s) {
        layout.setError(null);
        // Turning error mode off as well as clearing the message returns the layout to its normal
        // state until a check sets an error again.
        layout.setErrorEnabled(false);
    }
}
