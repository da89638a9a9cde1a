package com.r0adkll.slidr;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;

/**
 * Stand-in for the Slidr library, which no registry here serves: a drag to the right (from the
 * left edge when the config says so) slides the activity's content along, and a release past a
 * third of the width finishes the activity after telling the listener.
 */
public final class Slidr {
    public static void attach(Activity activity, SlidrConfig config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        SliderPanel panel = new SliderPanel(activity, content, config);
        panel.addView(content);
        decor.addView(panel, 0);
    }

    static final class SliderPanel extends FrameLayout {
        private final Activity activity;
        private final View content;
        private final SlidrConfig config;
        private final int touchSlop;
        private float downX;
        private boolean tracking;

        SliderPanel(Activity activity, View content, SlidrConfig config) {
            super(activity);
            this.activity = activity;
            this.content = content;
            this.config = config;
            touchSlop = ViewConfiguration.get((Context) activity).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                tracking = !config.isEdgeOnly() || downX <= config.getEdgeSize() * getWidth();
                return false;
            }
            return tracking && event.getAction() == MotionEvent.ACTION_MOVE && event.getX() - downX > touchSlop;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            SlidrListener listener = config.getListener();
            float offset = Math.max(0, event.getX() - downX);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    return tracking;
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(offset);
                    if (listener != null) {
                        listener.onSlideChange(1 - offset / getWidth());
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    if (event.getAction() == MotionEvent.ACTION_UP && offset > getWidth() / 3f) {
                        if (listener != null) {
                            listener.onSlideClosed();
                        }
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    } else {
                        content.setTranslationX(0);
                        if (listener != null) {
                            listener.onSlideOpened();
                        }
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
