/*
 * Recolors three preview images together when a radio choice changes: R.id.gn tints all of them
 * black and any other checked id tints all of them white.
 */
package com.tencent.me.activity;

import android.support.annotation.IdRes;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.tencent.me.R;

final class TriImageColorFilterListener implements RadioGroup.OnCheckedChangeListener {
    final SearchWidgetConfigureActivity activity;
    final ImageView firstImage;
    final ImageView secondImage;
    final ImageView thirdImage;

    TriImageColorFilterListener(SearchWidgetConfigureActivity activity, ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
        this.activity = activity;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // R.id.gn is the same id that WidgetConfirmClickListener records as darkStyle, so the
        // preview matches what is saved.
        if (i == R.id.gn) {
            firstImage.setColorFilter(0xff000000);
            secondImage.setColorFilter(0xff000000);
            thirdImage.setColorFilter(0xff000000);
        } else {
            // White is also the result when no button is checked, since the id is then -1.
            firstImage.setColorFilter(0xffffffff);
            secondImage.setColorFilter(0xffffffff);
            thirdImage.setColorFilter(0xffffffff);
        }
    }
}
