/*
 * Raises the given app bar to an elevation of 8 when run; devices below API 21 skip the call,
 * because setElevation does not exist there.
 */
package com.tencent.me.activity;

import android.os.Build;
import android.support.design.widget.AppBarLayout;

final class ElevationTask implements Runnable {
	ElevationTask(MainActivity activity, AppBarLayout appBar) {
		this.activity = activity;
		this.appBar = appBar;
	}

	@Override
	public void run() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			appBar.setElevation(8f);
		}
	}

	final MainActivity activity;
	final AppBarLayout appBar;
}
