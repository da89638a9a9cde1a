/*
 * Moves the floating bubble window with the finger and records whether the gesture moved, so the
 * click listener can tell a tap from a drag. State is written into the shared FloatingBubble
 * fields. Returning false lets the view's own handling, including its click, still run after this
 * listener.
 */
package com.tencent.me.translate;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗拖动处理
 */
final class FloatingViewTouchListener implements View.OnTouchListener {
    final WindowManager windowManager;
    final FloatingBubble floatingView;

    FloatingViewTouchListener(FloatingBubble floatingView, WindowManager windowManager) {
        this.floatingView = floatingView;
        this.windowManager = windowManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                floatingView.touchDownX = (int) event.getRawX();
                floatingView.touchDownY = (int) event.getRawY();
                floatingView.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // The window corner stays 64 px up and left of the finger, so a raw touch at (300,
                // 500) moves it to (236, 436).
                floatingView.layoutParams.x = x - 64;
                floatingView.layoutParams.y = y - 64;
                windowManager.updateViewLayout(floatingView.bubbleView, floatingView.layoutParams);
                // These are static fields, so the last position is shared by all FloatingBubble
                // instances.
                FloatingBubble.initialX = floatingView.layoutParams.x;
                FloatingBubble.initialY = floatingView.layoutParams.y;
                break;
            case MotionEvent.ACTION_UP:
                // A move of one pixel or more on either axis since the down event marks a drag,
                // and the click that follows is then ignored.
                if (Math.abs(floatingView.touchDownX - event.getRawX()) >= 1.0F || Math.abs(floatingView.touchDownY - event.getRawY()) >= 1.0F) {
                    floatingView.dragging = true;
                }
                break;
        }
        return false;
    }
}
