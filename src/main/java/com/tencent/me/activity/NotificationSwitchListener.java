/*
 * Hands the notification switch's new state, together with the switch itself, to
 * MainActivity.setNotificationEnabled, which decides what the change does.
 */
package com.tencent.me.activity;

import android.widget.CompoundButton;

final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	NotificationSwitchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		activity.setNotificationEnabled(isChecked, compoundButton);
	}
}
