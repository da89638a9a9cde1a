/*
 * On a playback error, resets the British player, clears the button tint and stops its loading
 * pulse, then returns true so the error counts as handled and the completion listener is not also
 * called.
 */
package com.tencent.me.view;

import android.media.MediaPlayer;

final class EnErrorListener implements MediaPlayer.OnErrorListener {
    final WordItemView owner;

    EnErrorListener(WordItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        owner.enButton.setColorFilter(null);
        owner.enAnimator.end();
        owner.enAnimator.cancel();
        return true;
    }
}
