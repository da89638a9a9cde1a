/*
 * Handles a tap on the floating bubble. Unless the touch listener marked the gesture as a drag, it
 * can hide the bubble and then starts the bubble's click intent from the application context.
 */
package com.tencent.me.translate;

import android.content.Context;
import android.view.View;

/**
 * 悬浮窗点击处理：未拖动时打开对应界面
 */
final class FloatingViewClickListener implements View.OnClickListener {
    final FloatingBubble floatingView;
    final boolean collapseOnClick;
    final Context context;

    FloatingViewClickListener(FloatingBubble floatingView, boolean collapseOnClick, Context context) {
        this.floatingView = floatingView;
        this.collapseOnClick = collapseOnClick;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!floatingView.dragging) {
            if (collapseOnClick) {
                // The pending auto-hide is cancelled first so it cannot fire on the bubble after
                // this manual hide.
                floatingView.bubbleView.removeCallbacks(floatingView.hideRunnable);
                floatingView.hide();
            }
            context.getApplicationContext().startActivity(floatingView.clickIntent);
        }
    }
}
