package com.tencent.me;

/**
 * Attribute arrays read with obtainStyledAttributes.
 */
public final class StyleAttrs {
    // EditTextPreference: index 0 is its dialog title
    public static final int[] dialogPreference = {android.R.attr.dialogTitle};
}
