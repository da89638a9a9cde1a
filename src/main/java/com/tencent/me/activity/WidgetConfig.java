package com.tencent.me.activity;

import android.support.annotation.Nullable;

/**
 * Holder filled by WidgetConfirmClickListener; both alphas are raw seek bar progress and colorHex
 * may be null.
 */
public class WidgetConfig {
    public int alpha;
    public int textAlpha;
    public boolean darkStyle;
    public boolean secondaryFlag;
    @Nullable
    public String colorHex;
}
