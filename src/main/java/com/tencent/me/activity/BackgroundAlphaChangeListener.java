/*
 * Recolours the preview text's background when a different background colour is picked. It calls
 * BackgroundAlphaSeekListener.backgroundColor, the same helper used when the alpha bar moves and
 * when the settings are saved, so all three produce the same colour.
 */
package com.tencent.me.activity;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

final class BackgroundAlphaChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DailypicWidgetConfigureActivity activity;
    final TextView textView;
    final SeekBar seekBar;

    BackgroundAlphaChangeListener(DailypicWidgetConfigureActivity activity, TextView textView, SeekBar seekBar) {
        this.activity = activity;
        this.textView = textView;
        this.seekBar = seekBar;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // The group passed in is the one whose check changed, so its checked id picks black or
        // white rather than i. The seek bar supplies the alpha.
        textView.setBackgroundColor(Color.parseColor(BackgroundAlphaSeekListener.backgroundColor(radioGroup, seekBar)));
    }
}
