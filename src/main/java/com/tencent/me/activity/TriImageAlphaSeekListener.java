/*
 * Fades three preview images together from one seek bar, keeping the first image at half the
 * opacity of the other two.
 */
package com.tencent.me.activity;

import android.widget.ImageView;
import android.widget.SeekBar;

final class TriImageAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SearchWidgetConfigureActivity activity;
    final ImageView firstImage;
    final ImageView secondImage;
    final ImageView thirdImage;

    TriImageAlphaSeekListener(SearchWidgetConfigureActivity activity, ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
        this.activity = activity;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress 255 gives the first image 0.5 and the others 1.0, while progress 102 gives 0.2
        // and 0.4.
        firstImage.setAlpha(i / 255f / 2);
        secondImage.setAlpha(i / 255f);
        thirdImage.setAlpha(i / 255f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
