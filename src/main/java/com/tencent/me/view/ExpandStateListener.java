/*
 * Copies the library's expand/collapse state into ExpandableTextView.expanded, which setTextDelay
 * reads to decide whether to collapse before replacing the text.
 */
package com.tencent.me.view;

import android.widget.TextView;

final class ExpandStateListener implements com.ms.square.android.expandabletextview.ExpandableTextView.OnExpandStateChangeListener {
    final ExpandableTextView view;

    ExpandStateListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onExpandStateChanged(TextView tv, boolean expand) {
        view.expanded = expand;
    }
}
