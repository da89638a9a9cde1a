/*
 * Handles a tap on the American pronunciation button. It first raises a muted media volume, then
 * replays audio that is already prepared. Otherwise it loads the word's American audio URL
 * asynchronously and pulses the button until AmPreparedListener starts playback.
 */
package com.tencent.me.view;

import android.view.View;

import java.io.IOException;

final class AmPlayClickListener implements View.OnClickListener {
    final WordItemView owner;


    AmPlayClickListener(WordItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.raiseVolumeIfMuted();
        owner.amAnimator.end();
        if (owner.amPlayer.isPrepared()) {
            owner.amButton.setAlpha(1.0f);
            owner.amButton.setColorFilter(owner.tintColor);
            owner.amPlayer.start();
        } else {
            try {
                owner.amPlayer.reset();
                owner.amPlayer.setDataSource(owner.dictEntity.getAudioAmUrl());
                owner.amPlayer.prepareAsync();
                owner.amButton.setColorFilter(owner.tintColor);
                owner.amAnimator.start();
            } catch (IOException | IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
}
