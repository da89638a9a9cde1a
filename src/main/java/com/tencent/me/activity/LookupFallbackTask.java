/*
 * DictionaryCallback.onError posts this to ResultActivity.mainHandler. It passes the text the
 * dictionary lacked on to ResultActivity.startLookup.
 */
package com.tencent.me.activity;

final class LookupFallbackTask implements Runnable {
	final ResultActivity activity;
	final String text;

	LookupFallbackTask(ResultActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.startLookup(text);
	}
}
