/*
 * Rewrites the hex field from the new red value plus the green and blue bar positions, but only
 * for user drags, so progress set by setSeekBar causes no loop.
 */
package com.tencent.me.view;

import android.widget.SeekBar;

import com.tencent.me.translate.StringUtils;

final class RedSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ColorPickerView owner;

    RedSeekListener(ColorPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)
            owner.hexInput.setText(StringUtils.toHexColor(progress, owner.greenBar
                    .getProgress(), owner.blueBar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
