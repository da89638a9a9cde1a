package com.tencent.me.activity;

import android.support.design.widget.TextInputLayout;

/**
 * The contact field's watcher; it clears its own layout's error as ClearErrorWatcher does.
 */
final class ContactClearErrorWatcher extends ClearErrorWatcher {
    ContactClearErrorWatcher(AboutActivity activity, TextInputLayout layout) {
        super(activity, layout);
    }
}
