/*
 * Applies the typed size to the preview after each edit. Typing "18" first applies 1, then 18.
 * Clearing the field or typing a non-integer throws, the exception is only printed, and the
 * preview keeps its last size.
 */
package com.tencent.me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * The typed text size, in sp, applied to the preview; text that is no number leaves it.
 */
final class TextSizeWatcher implements TextWatcher {
    final DailypicWidgetConfigureActivity activity;
    final TextView textView;

    TextSizeWatcher(DailypicWidgetConfigureActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Any integer that parses is applied as-is, including 0. Text too large for an int is
            // treated like other non-numbers.
            textView.setTextSize(Integer.parseInt(s.toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
