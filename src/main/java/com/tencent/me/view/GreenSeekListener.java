/*
 * Rewrites the hex field from the new green value plus the red and blue bar positions, but only
 * for user drags, so progress set by setSeekBar causes no loop.
 */
package com.tencent.me.view;

import android.widget.SeekBar;

import com.tencent.me.translate.StringUtils;

final class GreenSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ColorPickerView owner;

    GreenSeekListener(ColorPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)
            owner.hexInput.setText(StringUtils.toHexColor(owner.redBar
                    .getProgress(), progress, owner.blueBar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
