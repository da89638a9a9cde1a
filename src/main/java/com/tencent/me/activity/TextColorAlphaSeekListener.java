/*
 * Recolours the preview text as its alpha bar moves, pairing the bar's progress with the colour
 * checked in the text colour group. The static textColor helper is also called by
 * TextColorChangeListener and SaveClickListener, so the preview and the saved setting agree.
 */
package com.tencent.me.activity;

import android.graphics.Color;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.translate.StringUtils;

/**
 * The text's alpha: the colour that textColors picks (R.id.dd white, else black) at the bar's value.
 */
final class TextColorAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DailypicWidgetConfigureActivity activity;
    final TextView textView;
    final RadioGroup textColors;

    TextColorAlphaSeekListener(DailypicWidgetConfigureActivity activity, TextView textView, RadioGroup textColors) {
        this.activity = activity;
        this.textView = textView;
        this.textColors = textColors;
    }

    /**
     * The defaults are reversed from the background helper. Here only R.id.dd gives white, and any
     * other id, including none checked (-1), gives black. The returned string must be one
     * Color.parseColor accepts.
     */
    static String textColor(RadioGroup textColors, SeekBar seekBar) {
        return StringUtils.hexColorWithSuffix(seekBar.getProgress(),
                textColors.getCheckedRadioButtonId() == R.id.dd ? "ffffff" : "000000");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The progress argument is not used; textColor reads the bar directly, like every other
        // caller.
        textView.setTextColor(Color.parseColor(textColor(textColors, seekBar)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
