package com.tencent.me.translate;

import android.media.MediaPlayer;

/**
 * A MediaPlayer that knows whether it is prepared with the current word's audio: the prepared
 * listeners set it, and reset clears it.
 */
public class TrackingMediaPlayer extends MediaPlayer {
    private boolean prepared = false;

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    @Override
    public void reset() {
        super.reset();
        prepared = false;
    }
}
