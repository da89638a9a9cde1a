/*
 * Expandable text view that records its expanded state through a listener so that new text can be
 * shown in collapsed form.
 */
package com.tencent.me.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.me.R;

public class ExpandableTextView extends com.ms.square.android.expandabletextview.ExpandableTextView {
    boolean expanded = false;

    public ExpandableTextView(Context context) {
        super(context);
        setListener();
    }

    public ExpandableTextView(Context context, AttributeSet set) {
        super(context, set);
        setListener();
    }

    public ExpandableTextView(Context context, AttributeSet set, int style) {
        super(context, set, style);
        setListener();
    }

    private void setListener() {
        setOnExpandStateChangeListener(new ExpandStateListener(this));
    }

    /**
     * 设置字符串，帮助展开与处于折叠状态
     */
    public void setTextDelay(CharSequence text, long delay) {
        // When expanded, it triggers the same toggle as a tap on the expand/collapse control, then
        // swaps the text after delay ms so the collapse can play first. When collapsed, it sets
        // the text at once.
        if (expanded) { // 之前是展开
            onClick(findViewById(R.id.expand_collapse));
            postDelayed(new DelayedTextSetter(this, text), delay);
        } else
            setText(text);
    }

}
