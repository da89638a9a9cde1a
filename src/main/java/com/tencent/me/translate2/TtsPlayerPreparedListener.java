/*
 * Turns the held button visible on the prepared callback of the media player it is attached to,
 * with the fragment and button supplied once through the constructor.
 */
package com.tencent.me.translate2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

final class TtsPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final DailyPicFragment fragment;
    final ImageButton button;

    TtsPlayerPreparedListener(DailyPicFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        button.setVisibility(View.VISIBLE);
    }
}
