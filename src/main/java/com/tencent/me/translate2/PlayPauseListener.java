/*
 * Toggles the fragment's ttsPlayer: a tap while it plays rewinds to zero and pauses, acting as a
 * stop, and any other tap starts playback.
 */
package com.tencent.me.translate2;

import android.view.View;

final class PlayPauseListener implements View.OnClickListener {
    final DailyPicFragment fragment;

    PlayPauseListener(DailyPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.ttsPlayer.isPlaying()) {
            fragment.ttsPlayer.seekTo(0);
            fragment.ttsPlayer.pause();
        } else {
            fragment.ttsPlayer.start();
        }
    }
}
