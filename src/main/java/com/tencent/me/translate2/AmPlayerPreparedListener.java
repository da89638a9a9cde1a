/*
 * Makes the given button visible when the media player it is registered on reports that
 * preparation has finished; the fragment and button are fixed at construction.
 */
package com.tencent.me.translate2;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

final class AmPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final DailyPicFragment fragment;
    final ImageButton button;

    AmPlayerPreparedListener(DailyPicFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        button.setVisibility(View.VISIBLE);
    }
}
