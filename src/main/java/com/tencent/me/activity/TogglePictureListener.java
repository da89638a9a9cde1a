/*
 * Shows or hides the preview picture as the picture checkbox changes.
 */
package com.tencent.me.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

final class TogglePictureListener implements CompoundButton.OnCheckedChangeListener {
    final DailypicWidgetConfigureActivity activity;
    final ImageView imageView;

    TogglePictureListener(DailypicWidgetConfigureActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // INVISIBLE rather than GONE keeps the image's space in the layout, so unchecking the box
        // does not shift the rest of the preview.
        imageView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }
}
