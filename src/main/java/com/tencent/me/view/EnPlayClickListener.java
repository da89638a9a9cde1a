/*
 * Handles a tap on the British pronunciation button. It stops any running pulse and raises a muted
 * media volume. Then it either replays the prepared audio or loads the word's British audio URL
 * asynchronously while pulsing the button until EnPreparedListener starts playback.
 */
package com.tencent.me.view;

import android.view.View;

import java.io.IOException;

final class EnPlayClickListener implements View.OnClickListener {
    final WordItemView owner;

    EnPlayClickListener(WordItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.enAnimator.end();
        owner.raiseVolumeIfMuted();
        // Prepared with this word's audio already, so it replays without reloading.
        if (owner.enPlayer.isPrepared()) {
            owner.enButton.setColorFilter(owner.tintColor);
            owner.enPlayer.start();
        } else {
            try {
                owner.enPlayer.reset();
                owner.enPlayer.setDataSource(owner.dictEntity.getAudioEnUrl());
                owner.enPlayer.prepareAsync();
                owner.enButton.setColorFilter(owner.tintColor);
                owner.enAnimator.start();
            } catch (IOException | IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
}
