package com.tencent.me.translate2;

import com.tencent.me.translate.StatusListener;

/**
 * Export status: start shows a toast, and the path given to onError is opened by
 * LaunchAnkiRunnable.
 */
final class ExportCallback implements StatusListener {
	final WordbookFragment owner;

	ExportCallback(WordbookFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		WordbookFragment.handler.post(new ShowToastRunnable(this));
	}

	@Override
	public void onError(String path) {
		WordbookFragment.handler.post(new LaunchAnkiRunnable(this, path));
	}
}
