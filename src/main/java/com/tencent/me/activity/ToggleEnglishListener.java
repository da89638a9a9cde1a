/*
 * When the English checkbox changes, asks DailypicWidgetConfigureActivity.applyTextMode to redraw
 * the preview text with both language choices. ToggleChineseListener mirrors this.
 */
package com.tencent.me.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

final class ToggleEnglishListener implements CompoundButton.OnCheckedChangeListener {
    final DailypicWidgetConfigureActivity activity;
    final TextView textView;
    final CheckBox showChinese;

    ToggleEnglishListener(DailypicWidgetConfigureActivity activity, TextView textView, CheckBox showChinese) {
        this.activity = activity;
        this.textView = textView;
        this.showChinese = showChinese;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The English state comes from the event and the Chinese state from its checkbox. Argument
        // order is English first.
        activity.applyTextMode(textView, isChecked, showChinese.isChecked());
    }
}
