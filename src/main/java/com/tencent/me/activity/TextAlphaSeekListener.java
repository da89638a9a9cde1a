/*
 * Fades preview text as a seek bar moves by setting the text view's alpha from the progress.
 */
package com.tencent.me.activity;

import android.widget.SeekBar;
import android.widget.TextView;

final class TextAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SearchWidgetConfigureActivity activity;
    final TextView textView;

    TextAlphaSeekListener(SearchWidgetConfigureActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Alpha is the progress divided by 255: 0 hides the text, 255 shows it fully and 51 gives
        // 0.2.
        textView.setAlpha(i/255f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
