/*
 * Makes the activity's status bar transparent when run. The call is skipped below API 21, where
 * setStatusBarColor does not exist, and also when the activity has no window.
 */
package com.tencent.me.activity;

import android.graphics.Color;
import android.os.Build;

final class StatusBarClearTask implements Runnable {
	@Override
	public void run() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (activity.getWindow() != null) {
				activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			}
		}
	}

	StatusBarClearTask(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;
}
