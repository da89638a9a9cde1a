/*
 * Shows a dictionary lookup result on the fragment if it still has an activity: it resets the
 * search button, shows the entity, then calls the post-result hook.
 */
package com.tencent.me.translate2;

import com.tencent.me.model.ParcelableWord;

final class ShowDictResultRunnable implements Runnable {
	final TranslateResultCallback owner;
	final ParcelableWord entity;

	ShowDictResultRunnable(TranslateResultCallback owner, ParcelableWord entity) {
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public void run() {
		if (this.owner.owner.getActivity() != null) {
			this.owner.owner.resetSearchButton();
			this.owner.owner.showEntity(this.entity);
			this.owner.owner.onResultShown();
		}

	}
}
