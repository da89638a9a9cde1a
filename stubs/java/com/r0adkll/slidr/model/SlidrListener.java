package com.r0adkll.slidr.model;

/**
 * Stand-in for the Slidr library (not served by any registry here): told how a slide goes.
 */
public interface SlidrListener {
    void onSlideStateChanged(int state);

    void onSlideChange(float percent);

    void onSlideOpened();

    void onSlideClosed();
}
