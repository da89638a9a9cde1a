package com.tencent.me.translate;

import android.media.MediaPlayer;

/**
 * A MediaPlayer that knows whether it is prepared with the current word's audio ("stopped"): the
 * prepared listeners set it, and reset clears it.
 */
public class TrackingMediaPlayer extends MediaPlayer {
    private boolean stopped = false;

    public boolean getStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void reset() {
        super.reset();
        stopped = false;
    }
}
