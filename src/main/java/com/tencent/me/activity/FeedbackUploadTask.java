/*
 * Background Runnable that posts the feedback map to a fixed server address through
 * HttpClient.post. It then hands the reply text to FeedbackResultTask on the UI thread.
 */
package com.tencent.me.activity;

import java.util.HashMap;

import com.tencent.me.net.HttpClient;

final class FeedbackUploadTask implements Runnable {
	final FeedbackSubmitListener parent;
	final HashMap params;

	@Override
	public void run() {
		String result = HttpClient
				.post(null,
						"http://203.0.113.10/feedback.php",
						params);
		// Toasts must be shown from the UI thread, so the reply is handed over with runOnUiThread.
		parent.parent.activity.runOnUiThread(new FeedbackResultTask(this, result));
	}

	FeedbackUploadTask(FeedbackSubmitListener parent, HashMap params) {
		this.parent = parent;
		this.params = params;
	}
}
