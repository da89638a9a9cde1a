/*
 * Click handler that plays the fragment's enPlayer, calling start() directly, so the player must
 * have finished preparing before any click arrives.
 */
package com.tencent.me.translate2;

import android.view.View;

/**
 * Starts fragment.enPlayer when the view is clicked.
 */
final class StartEnPlayerListener implements View.OnClickListener {
    final DailyPicFragment fragment;

    StartEnPlayerListener(DailyPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.enPlayer.start();
    }
}
