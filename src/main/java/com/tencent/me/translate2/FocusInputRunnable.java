/*
 * Focuses the search box and raises the keyboard, but skips both if the fragment has lost its
 * activity before this runnable runs.
 */
package com.tencent.me.translate2;

import com.tencent.me.translate.KeyboardUtils;

final class FocusInputRunnable implements Runnable {
	final BaseDictFragment owner;

	FocusInputRunnable(BaseDictFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (this.owner.getActivity() != null) {
			this.owner.searchInput.requestFocus();
			KeyboardUtils.showKeyboard(this.owner.searchInput);
		}

	}
}
