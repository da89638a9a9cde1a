/*
 * Shows the stored image button as soon as the media player that carries this listener finishes
 * preparing; both references are set once when the listener is built.
 */
package com.tencent.me.translate2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

final class EnPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final DailyPicFragment fragment;
    final ImageButton button;

    EnPlayerPreparedListener(DailyPicFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        button.setVisibility(View.VISIBLE);
    }
}
