/*
 * Recolours the preview text's background as the alpha bar moves, pairing the bar's progress with
 * the colour checked in the background group. The static backgroundColor helper is also called by
 * BackgroundAlphaChangeListener and SaveClickListener, so the live preview and the stored widget
 * setting come from one computation.
 */
package com.tencent.me.activity;

import android.graphics.Color;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.translate.StringUtils;

/**
 * The background's alpha: the colour that backgrounds picks (R.id.dh black, else white) at the
 * bar's value.
 */
final class BackgroundAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DailypicWidgetConfigureActivity activity;
    final TextView textView;
    final RadioGroup backgrounds;

    BackgroundAlphaSeekListener(DailypicWidgetConfigureActivity activity, TextView textView, RadioGroup backgrounds) {
        this.activity = activity;
        this.textView = textView;
        this.backgrounds = backgrounds;
    }

    /**
     * Both the progress and the six-digit hex part go to StringUtils.hexColorWithSuffix, and the
     * result must be a string Color.parseColor accepts, or the callers throw
     * IllegalArgumentException. Any checked id other than R.id.dh, including none checked (-1),
     * gives white.
     */
    static String backgroundColor(RadioGroup backgrounds, SeekBar seekBar) {
        return StringUtils.hexColorWithSuffix(seekBar.getProgress(),
                backgrounds.getCheckedRadioButtonId() == R.id.dh ? "000000" : "ffffff");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The progress argument is not used; backgroundColor reads the bar directly, so this goes
        // through the same path as the other callers.
        textView.setBackgroundColor(Color.parseColor(backgroundColor(backgrounds, seekBar)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
