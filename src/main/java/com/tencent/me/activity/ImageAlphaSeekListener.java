/*
 * Fades a preview image as a seek bar moves by mapping the progress value onto the image's alpha.
 */
package com.tencent.me.activity;

import android.widget.ImageView;
import android.widget.SeekBar;

final class ImageAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SearchWidgetConfigureActivity activity;
    final ImageView image;

    ImageAlphaSeekListener(SearchWidgetConfigureActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress is divided by 255, so 0 is fully transparent, 255 is fully opaque and 128 is
        // about 0.5.
        image.setAlpha(i/255f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
