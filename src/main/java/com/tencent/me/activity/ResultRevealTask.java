package com.tencent.me.activity;

import android.view.View;

final class ResultRevealTask implements Runnable {
	final ResultActivity activity;
	final View resultView;

	ResultRevealTask(ResultActivity activity, View resultView) {
		this.activity = activity;
		this.resultView = resultView;
	}

	@Override
	public void run() {
		// A release below the result view's bottom on screen closes the activity.
		int[] location = new int[2];
		resultView.getLocationOnScreen(location);
		activity.dismissY = location[1] + resultView.getHeight();
	}
}
