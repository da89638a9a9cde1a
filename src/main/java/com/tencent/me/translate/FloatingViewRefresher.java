package com.tencent.me.translate;

/**
 * 隐藏悬浮窗
 */
final class FloatingViewRefresher implements Runnable {
    final FloatingBubble floatingView;

    FloatingViewRefresher(FloatingBubble floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void run() {
        floatingView.hide();
    }
}
