package com.tencent.me.translate2;

import android.view.View;

/**
 * Starts fragment.amPlayer when the view is clicked.
 */
final class StartSecondPlayerListener implements View.OnClickListener {
    final DailyPicFragment fragment;

    StartSecondPlayerListener(DailyPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.amPlayer.start();
    }
}
