/*
 * Recolours the preview text when a different text colour is picked, keeping the alpha bar's
 * current value. It calls TextColorAlphaSeekListener.textColor, so the result matches the seek
 * listener and the saved setting.
 */
package com.tencent.me.activity;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

final class TextColorChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DailypicWidgetConfigureActivity activity;
    final TextView textView;
    final SeekBar seekBar;

    TextColorChangeListener(DailypicWidgetConfigureActivity activity, TextView textView, SeekBar seekBar) {
        this.activity = activity;
        this.textView = textView;
        this.seekBar = seekBar;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // The colour comes from the group passed in, whose check just changed, not from i.
        textView.setTextColor(Color.parseColor(TextColorAlphaSeekListener.textColor(radioGroup, seekBar)));
    }
}
