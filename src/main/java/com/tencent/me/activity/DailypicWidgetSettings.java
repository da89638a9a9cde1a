package com.tencent.me.activity;

import android.support.annotation.Nullable;

/**
 * The daily picture widget's display settings. backgroundColor and textColor may be null.
 */
public class DailypicWidgetSettings {
	@Nullable
	public String backgroundColor;
	@Nullable
	public String textColor;
	public int textGravity;
	public int textSize;
	public boolean showChinese = false;
	public boolean showPicture = false;
	public boolean showEnglish = false;
}
