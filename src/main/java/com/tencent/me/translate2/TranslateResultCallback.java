/*
 * Receives dictionary lookup outcomes and posts them to the fragment's shared handler. A result is
 * shown as an entity, while an error triggers a translation of the same text; the error message is
 * not passed on.
 */
package com.tencent.me.translate2;

import com.tencent.me.model.ParcelableWord;
import com.tencent.me.translate.LookupListener;

final class TranslateResultCallback implements LookupListener {
	final BaseDictFragment owner;

	TranslateResultCallback(BaseDictFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(String text, String message) {
		BaseDictFragment.handler.post(new TranslateFallbackRunnable(this, text));
	}

	@Override
	public void onResult(ParcelableWord entity) {
		BaseDictFragment.handler.post(new ShowDictResultRunnable(this, entity));
	}
}
