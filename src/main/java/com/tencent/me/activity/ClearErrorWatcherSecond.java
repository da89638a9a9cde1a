package com.tencent.me.activity;

import android.support.design.widget.TextInputLayout;

/**
 * The content field's watcher; it clears its own layout's error as ClearErrorWatcher does.
 */
final class ClearErrorWatcherSecond extends ClearErrorWatcher {
    ClearErrorWatcherSecond(AboutActivity activity, TextInputLayout layout) {
        super(activity, layout);
    }
}
