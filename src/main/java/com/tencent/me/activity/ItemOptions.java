package com.tencent.me.activity;

import android.support.annotation.Nullable;

/**
 * Display options for one item. label and hint may be null.
 */
public class ItemOptions {
	@Nullable
	public String label;
	@Nullable
	public String hint;
	public int width;
	public int height;
	public boolean selected = false;
	public boolean hidden = false;
	public boolean pinned = false;
}
