/*
 * Draws a 128 by 128 pixel icon in a system overlay window through WindowManager. show adds the
 * view at initialX and initialY unless it is already shown, and hide removes it. For a short-lived
 * bubble each show restarts a four second timer that calls hide.
 */
package com.tencent.me.translate;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.me.R;

/**
 * 悬浮窗：一个可拖动的图标，点击打开 clickIntent。短时的图标几秒后自动隐藏，点击时收起。
 */
public class FloatingBubble {
    // Where the last drag left a bubble; the next one starts there
    static int initialX = 0;
    static int initialY = 300;

    final ImageView bubbleView;
    final WindowManager.LayoutParams layoutParams;
    final Intent clickIntent;
    final Runnable hideRunnable;
    boolean dragging = false;
    int touchDownX;
    int touchDownY;
    private final WindowManager windowManager;
    private final boolean shortLived;
    private boolean showing = false;

    /**
     * intent needs FLAG_ACTIVITY_NEW_TASK, since it is started from the application context.
     */
    public FloatingBubble(Context context, Intent intent, boolean shortLived) {
        this.clickIntent = intent;
        this.shortLived = shortLived;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        bubbleView = new ImageView(context);
        bubbleView.setImageResource(R.mipmap.b);
        // Apps on Android O and later must use TYPE_APPLICATION_OVERLAY for overlays; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so key input still goes to the app below the bubble.
        layoutParams = new WindowManager.LayoutParams(128, 128, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-start gravity makes x and y offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        hideRunnable = new HideBubbleRunnable(this);
        bubbleView.setOnTouchListener(new FloatingViewTouchListener(this, windowManager));
        bubbleView.setOnClickListener(new FloatingViewClickListener(this, shortLived, context));
    }

    public void show() {
        // The guard keeps addView from being called on an attached view, which WindowManager
        // rejects.
        if (!showing) {
            layoutParams.x = initialX;
            layoutParams.y = initialY;
            windowManager.addView(bubbleView, layoutParams);
            showing = true;
        }
        if (shortLived) {
            // Removing the pending hide first means a repeated show pushes the deadline back
            // instead of hiding early.
            bubbleView.removeCallbacks(hideRunnable);
            bubbleView.postDelayed(hideRunnable, 4000);
        }
    }

    public void hide() {
        if (showing) {
            windowManager.removeView(bubbleView);
            showing = false;
        }
    }
}
