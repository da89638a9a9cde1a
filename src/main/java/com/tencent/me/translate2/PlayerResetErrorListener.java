/*
 * On any playback error, resets the player to idle and returns true to mark the error handled, so
 * MediaPlayer does not also call its completion listener.
 */
package com.tencent.me.translate2;

import android.media.MediaPlayer;

final class PlayerResetErrorListener implements MediaPlayer.OnErrorListener {
    final DailyPicFragment fragment;

    PlayerResetErrorListener(DailyPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        mediaPlayer.reset();
        return true;
    }
}
