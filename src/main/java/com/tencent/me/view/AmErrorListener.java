/*
 * On a playback error, resets the American player, clears the button tint and stops its loading
 * pulse, then returns true so the error counts as handled and the completion listener is not also
 * called.
 */
package com.tencent.me.view;

import android.media.MediaPlayer;

final class AmErrorListener implements MediaPlayer.OnErrorListener {
    final WordItemView owner;

    AmErrorListener(WordItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        owner.amButton.setColorFilter(null);
        owner.amAnimator.end();
        owner.amAnimator.cancel();
        return true;
    }
}
