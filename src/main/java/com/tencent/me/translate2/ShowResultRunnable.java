/*
 * Shows a search result unless the fragment has lost its activity, and then calls the post-result
 * hook.
 */
package com.tencent.me.translate2;

import com.tencent.me.model.ParcelableWord;

final class ShowResultRunnable implements Runnable {
	final QueryResultCallback owner;
	final ParcelableWord entity;
	final String text;

	ShowResultRunnable(QueryResultCallback owner, ParcelableWord entity, String text) {
		this.owner = owner;
		this.entity = entity;
		this.text = text;
	}

	@Override
	public void run() {
		if (this.owner.owner.getActivity() != null) {
			this.owner.owner.resetSearchButton();
			// A non-null entity is shown in place of the text, so the text is shown only when no
			// entity came back.
			if (this.entity != null) {
				this.owner.owner.showEntity(this.entity);
			} else {
				this.owner.owner.showMessage(this.text);
			}

			this.owner.owner.onResultShown();
		}

	}
}
