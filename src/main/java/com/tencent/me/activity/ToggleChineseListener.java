/*
 * When the Chinese checkbox changes, asks DailypicWidgetConfigureActivity.applyTextMode to redraw
 * the preview text with both language choices. ToggleEnglishListener mirrors this.
 */
package com.tencent.me.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

final class ToggleChineseListener implements CompoundButton.OnCheckedChangeListener {
    final DailypicWidgetConfigureActivity activity;
    final TextView textView;
    final CheckBox showEnglish;

    ToggleChineseListener(DailypicWidgetConfigureActivity activity, TextView textView, CheckBox showEnglish) {
        this.activity = activity;
        this.textView = textView;
        this.showEnglish = showEnglish;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The English state comes from its checkbox and the Chinese state from the event. Argument
        // order is English first.
        activity.applyTextMode(textView, showEnglish.isChecked(), isChecked);
    }
}
