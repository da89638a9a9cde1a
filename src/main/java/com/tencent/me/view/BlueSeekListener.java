/*
 * Rewrites the hex field from the red and green bar positions plus the new blue value, but only
 * for user drags. Progress set in code arrives with fromUser false, so HexTextWatcher's setSeekBar
 * call does not loop back here.
 */
package com.tencent.me.view;

import android.widget.SeekBar;

import com.tencent.me.translate.StringUtils;

final class BlueSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ColorPickerView owner;

    BlueSeekListener(ColorPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)
            owner.hexInput.setText(StringUtils.toHexColor(owner.redBar.getProgress(),
                    owner.greenBar.getProgress(), progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
