/*
 * Translation callbacks run off the UI thread, so each one is turned into a task posted for
 * ResultActivity.
 */
package com.tencent.me.activity;

import com.tencent.me.model.ParcelableWord;
import com.tencent.me.translate.SearchListener;

/**
 * Translation results, handed to the main thread through ResultActivity.mainHandler.
 */
final class TranslatorCallback implements SearchListener {
	final ResultActivity activity;

	TranslatorCallback(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String message) {
		// The message may be null; ShowErrorTask then substitutes its fallback string.
		ResultActivity.mainHandler.post(new ShowErrorTask(activity, message));
	}

	@Override
	public void onResult(String query, String result, ParcelableWord entity) {
		// entity may be null, in which case ShowResultTask builds the fragment from query and
		// result.
		ResultActivity.mainHandler.post(new ShowResultTask(activity, query, result, entity));
	}
}
