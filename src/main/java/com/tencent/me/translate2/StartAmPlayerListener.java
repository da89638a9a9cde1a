/*
 * Click handler that plays the fragment's amPlayer; it calls start() with no state check, so the
 * player must already be prepared.
 */
package com.tencent.me.translate2;

import android.view.View;

/**
 * Starts fragment.amPlayer when the view is clicked.
 */
final class StartAmPlayerListener implements View.OnClickListener {
    final DailyPicFragment fragment;

    StartAmPlayerListener(DailyPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.amPlayer.start();
    }
}
