/*
 * Opens the screen for a chosen menu item id. One id starts AboutActivity, another starts
 * SettingsActivity for a result with request code 0, and other ids do nothing.
 */
package com.tencent.me.activity;

import android.content.Intent;

import com.tencent.me.R;

final class MenuNavigationTask implements Runnable {
	@Override
	public void run() {
		if (itemId == R.id.h6) {
			activity.startActivity(new Intent(activity, AboutActivity.class));
		}
		if (itemId == R.id.h5) {
			activity.startActivityForResult(new Intent(activity, SettingsActivity.class), 0);
		}
	}

	MenuNavigationTask(MainActivity activity, int itemId) {

		this.activity = activity;
		this.itemId = itemId;
	}

	final MainActivity activity;
	final int itemId;
}
