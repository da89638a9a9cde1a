/*
 * Clears the tint that the play tap put on the American pronunciation button once the American
 * audio finishes playing.
 */
package com.tencent.me.view;

import android.media.MediaPlayer;

final class AmCompletionListener implements MediaPlayer.OnCompletionListener {
    final WordItemView owner;

    AmCompletionListener(WordItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.amButton.setColorFilter(null);
    }
}
