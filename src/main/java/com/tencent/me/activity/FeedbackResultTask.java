/*
 * Runs on the UI thread after an upload and shows a short toast: one message when the server reply
 * equals "succeed", another for any other reply.
 */
package com.tencent.me.activity;

import android.widget.Toast;

import com.tencent.me.R;

final class FeedbackResultTask implements Runnable {
	final FeedbackUploadTask parent;
	final String result;

	@Override
	public void run() {
		// Reaches the activity through three parent links: upload task, then submit listener, then
		// dialog show listener.
		if (parent.parent.parent.activity.getApplicationContext() != null) {
			// The match is exact and case-sensitive, so "Succeed" or extra whitespace counts as
			// failure.
			if (result.equals("succeed")) {
				Toast.makeText(
						parent.parent.parent.activity
								.getApplicationContext(),
						R.string.ax,
						Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(
						parent.parent.parent.activity
								.getApplicationContext(),
						R.string.au,
						Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	FeedbackResultTask(FeedbackUploadTask parent, String result) {
		this.parent = parent;
		this.result = result;
	}
}
