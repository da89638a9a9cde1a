/*
 * Posted by FloatingBubble.show with a delay to hide a short-lived bubble.
 */
package com.tencent.me.translate;

/**
 * 隐藏悬浮窗
 */
final class HideBubbleRunnable implements Runnable {
    final FloatingBubble floatingView;

    HideBubbleRunnable(FloatingBubble floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void run() {
        floatingView.hide();
    }
}
