/*
 * Holds one view and, when run, calls KeyboardUtils.showKeyboard on it. As a Runnable, the call
 * can be scheduled by DailypicWidgetConfigureActivity rather than made at once.
 */
package com.tencent.me.activity;

import android.view.View;

import com.tencent.me.translate.KeyboardUtils;

final class ShowKeyboardRunnable implements Runnable {
    final DailypicWidgetConfigureActivity activity;
    final View view;

    ShowKeyboardRunnable(DailypicWidgetConfigureActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(view);
    }
}
