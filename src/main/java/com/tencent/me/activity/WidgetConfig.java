/*
 * Plain holder for one widget's appearance choices, in which colorHex may be null.
 */
package com.tencent.me.activity;

import android.support.annotation.Nullable;

public class WidgetConfig {
    public int iconAlpha;
    public int backgroundAlpha;
    public boolean darkStyle;
    public boolean whiteBackground;
    @Nullable
    public String colorHex;
}
