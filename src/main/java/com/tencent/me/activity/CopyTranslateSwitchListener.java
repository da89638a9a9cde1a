/*
 * Hands the copy-to-translate switch's new state, together with the switch itself, to
 * MainActivity.setCopyTranslateEnabled, which decides what the change does.
 */
package com.tencent.me.activity;

import android.widget.CompoundButton;

final class CopyTranslateSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	CopyTranslateSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		activity.setCopyTranslateEnabled(isChecked, compoundButton);
	}
}
