/*
 * Posted by TranslatorCallback.onError to ResultActivity.mainHandler, it hands the error text to
 * ResultActivity.showMessageAndFinish on the main thread.
 */
package com.tencent.me.activity;

import com.tencent.me.R;

final class ShowErrorTask implements Runnable {
	final ResultActivity activity;
	final String message;

	ShowErrorTask(ResultActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		// A null message falls back to R.string.aq.
		activity.showMessageAndFinish(message == null ? activity.getString(R.string.aq) : message);
	}
}
