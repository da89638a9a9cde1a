/*
 * Receives the outcome of a search and posts it through the fragment's shared handler. The
 * runnables it posts then update the views: an error becomes a toast, and a result shows either an
 * entity or text.
 */
package com.tencent.me.translate2;

import com.tencent.me.model.ParcelableWord;
import com.tencent.me.translate.SearchListener;

final class QueryResultCallback implements SearchListener {
	final BaseDictFragment owner;

	QueryResultCallback(BaseDictFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(String message) {
		BaseDictFragment.handler.post(new ShowErrorRunnable(this, message));
	}

	@Override
	public void onResult(String query, String result, ParcelableWord entity) {
		BaseDictFragment.handler.post(new ShowResultRunnable(this, entity, result));
	}
}
