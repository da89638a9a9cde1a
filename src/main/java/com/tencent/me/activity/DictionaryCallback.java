package com.tencent.me.activity;

import com.tencent.me.model.ParcelableWord;
import com.tencent.me.translate.LookupListener;

/**
 * Dictionary results, handed to the main thread through ResultActivity.mainHandler. A word the
 * dictionary lacks goes on to the translation service.
 */
final class DictionaryCallback implements LookupListener {
	final ResultActivity activity;

	DictionaryCallback(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String text, String message) {
		ResultActivity.mainHandler.post(new LookupFallbackTask(activity, text));
	}

	@Override
	public void onResult(ParcelableWord entity) {
		ResultActivity.mainHandler.post(new ShowResultTask(activity, entity.getHeadword(), null, entity));
	}
}
