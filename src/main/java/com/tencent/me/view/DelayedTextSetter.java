/*
 * Runnable that ExpandableTextView.setTextDelay posts, so the new text is set only after the delay
 * given for the collapse.
 */
package com.tencent.me.view;

final class DelayedTextSetter implements Runnable {
    final ExpandableTextView view;
    final CharSequence text;

    DelayedTextSetter(ExpandableTextView view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        view.setText(text);
    }
}
