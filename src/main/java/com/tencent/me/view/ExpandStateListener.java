package com.tencent.me.view;

import android.widget.TextView;

final class ExpandStateListener implements com.a.a.a.a.e {
    final ExpandableTextView view;

    ExpandStateListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void a(TextView tv, boolean expand) {
        // Mirrors the widget's state so setTextDelay knows to collapse first.
        view.expanded = expand;
    }
}
