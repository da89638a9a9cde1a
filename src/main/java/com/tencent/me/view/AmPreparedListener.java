/*
 * Runs once the American audio has loaded: it marks the player prepared so later taps replay at
 * once, starts playback, stops the loading pulse and restores full opacity.
 */
package com.tencent.me.view;

import android.media.MediaPlayer;

import com.tencent.me.translate.TrackingMediaPlayer;

final class AmPreparedListener implements MediaPlayer.OnPreparedListener {
    final WordItemView owner;

    AmPreparedListener(WordItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ((TrackingMediaPlayer) mp).setPrepared(true);
        owner.amPlayer.start();
        owner.amAnimator.end();
        owner.amAnimator.cancel();
        owner.amButton.setAlpha(1.0f);
    }
}
