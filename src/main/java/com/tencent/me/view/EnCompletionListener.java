/*
 * Clears the tint that the play tap put on the British pronunciation button once the British audio
 * finishes playing.
 */
package com.tencent.me.view;

import android.media.MediaPlayer;

final class EnCompletionListener implements MediaPlayer.OnCompletionListener {
    final WordItemView owner;

    EnCompletionListener(WordItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.enButton.setColorFilter(null);
    }
}
