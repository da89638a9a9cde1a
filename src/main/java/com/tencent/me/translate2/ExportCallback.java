package com.tencent.me.translate2;

import com.tencent.me.translate.StatusListener;

/**
 * Export status: a failure shows a toast, and the path given to onExported is opened by
 * LaunchAnkiRunnable.
 */
final class ExportCallback implements StatusListener {
	final WordbookFragment owner;

	ExportCallback(WordbookFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		WordbookFragment.handler.post(new ShowExportFailedRunnable(this));
	}

	@Override
	public void onExported(String path) {
		WordbookFragment.handler.post(new LaunchAnkiRunnable(this, path));
	}
}
