/*
 * Runs on the main thread after DictionaryCallback or TranslatorCallback posts it. It shows either
 * a message through showMessageAndFinish, or a new ResultFragment stored in
 * ResultActivity.fragment and displayed by showFragment.
 */
package com.tencent.me.activity;

import com.tencent.me.model.ParcelableWord;
import com.tencent.me.translate2.ResultFragment;

final class ShowResultTask implements Runnable {
	final ResultActivity activity;
	final String query;
	final String result;
	final ParcelableWord entity;

	ShowResultTask(ResultActivity activity, String query, String result, ParcelableWord entity) {
		this.activity = activity;
		this.query = query;
		this.result = result;
		this.entity = entity;
	}

	@Override
	public void run() {
		// In result-only mode the translation is shown only as a long toast.
		if (activity.showResultOnly) {
			activity.showMessageAndFinish(result);
		} else {
			// A dictionary entry takes priority over plain text. DictionaryCallback always passes
			// an entry with a null result, while TranslatorCallback passes whatever entity it
			// received, possibly null.
			activity.fragment = entity != null ? ResultFragment.newWithDictEntity(entity)
					: ResultFragment.newWithText(query, result);
			activity.showFragment();
		}
	}
}
