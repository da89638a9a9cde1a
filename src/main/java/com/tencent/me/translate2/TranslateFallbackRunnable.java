/*
 * After a failed lookup, sends the same text to lookupHelper.translate, provided the fragment is
 * still attached.
 */
package com.tencent.me.translate2;

final class TranslateFallbackRunnable implements Runnable {
	final TranslateResultCallback owner;
	final String text;

	TranslateFallbackRunnable(TranslateResultCallback owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		if (this.owner.owner.getActivity() != null) {
			this.owner.owner.lookupHelper.translate(this.text);
		}

	}
}
