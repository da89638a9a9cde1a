/*
 * Runs once the British audio has loaded: it marks the player prepared so later taps replay at
 * once, starts playback, stops the loading pulse and restores full opacity.
 */
package com.tencent.me.view;

import android.media.MediaPlayer;

import com.tencent.me.translate.TrackingMediaPlayer;

final class EnPreparedListener implements MediaPlayer.OnPreparedListener {
    final WordItemView owner;

    EnPreparedListener(WordItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ((TrackingMediaPlayer) mp).setPrepared(true);
        owner.enPlayer.start();
        owner.enAnimator.end();
        owner.enAnimator.cancel();
        owner.enButton.setAlpha(1.0f);
    }
}
