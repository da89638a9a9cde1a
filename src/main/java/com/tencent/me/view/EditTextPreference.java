/*
 * Preference with its own row and dialog layouts that also shows, in its row, a text read from the
 * dialogPreference style attributes.
 */
package com.tencent.me.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.StyleAttrs;

/**
 * 在条目中显示额外文字的EditTextPreference
 */
public class EditTextPreference extends android.preference.EditTextPreference {
	private final String dialogTitle;

	public EditTextPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private EditTextPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setLayoutResource(R.layout.bg);
		setDialogLayoutResource(R.layout.an);
		// Index 0 of StyleAttrs.dialogPreference becomes dialogTitle, which is null when that
		// attribute is absent; recycle hands the TypedArray back for reuse.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleAttrs.dialogPreference);
		dialogTitle = a.getString(0);
		a.recycle();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		TextView t = view
				.findViewById(R.id.gd);
		// Runs on each bind of the row, so the text is reapplied whenever the list redraws it.
		t.setText(dialogTitle);
	}

}
