package com.tencent.me.activity;

import android.support.annotation.IdRes;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.me.R;

final class GravityChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DailypicWidgetConfigureActivity activity;
    final TextView textView;

    GravityChangeListener(DailypicWidgetConfigureActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // R.id.da puts the text at the bottom of the picture, as layout a7 does; the other at the
        // top, as a6 does.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
        params.gravity = i == R.id.da ? Gravity.BOTTOM : Gravity.TOP;
        textView.setLayoutParams(params);
    }
}
