/*
 * View click handler that forwards every click to MainActivity.checkPermissionAndPickImage.
 */
package com.tencent.me.activity;

import android.view.View;

final class PickImageClickListener implements View.OnClickListener {
	final MainActivity activity;
	@Override
	public void onClick(View view) {
		activity.checkPermissionAndPickImage();
	}

	PickImageClickListener(MainActivity activity) {
		this.activity = activity;
	}
}
