/*
 * Recolors one preview image as a radio choice changes: R.id.gr tints it black and any other
 * checked id tints it white.
 */
package com.tencent.me.activity;

import android.support.annotation.IdRes;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.tencent.me.R;

final class SingleImageColorFilterListener implements RadioGroup.OnCheckedChangeListener {
    final SearchWidgetConfigureActivity activity;
    final ImageView image;

    SingleImageColorFilterListener(SearchWidgetConfigureActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        if (i == R.id.gr) {
            // The single-color filter paints every drawn pixel in that color while keeping the
            // image's own transparency.
            image.setColorFilter(0xff000000);
        } else {
            image.setColorFilter(0xffffffff);
        }
    }
}
