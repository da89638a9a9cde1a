/*
 * Hands the floating-window switch's new state, together with the switch itself, to
 * MainActivity.setFloatWindowEnabled, which decides what the change does.
 */
package com.tencent.me.activity;

import android.widget.CompoundButton;

final class FloatWindowSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	FloatWindowSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		activity.setFloatWindowEnabled(isChecked, compoundButton);
	}
}
