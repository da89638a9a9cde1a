/*
 * Loads the words for the current sort mode first, then attaches a new adapter built on the
 * fragment, in that order.
 */
package com.tencent.me.translate2;

final class SetAdapterRunnable implements Runnable {
	final WordbookFragment owner;

	SetAdapterRunnable(WordbookFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.loadWords(this.owner.sortMode);
		this.owner.adapter = new WordAdapter(this.owner, this.owner.getActivity());
		this.owner.listView.setAdapter(this.owner.adapter);
	}
}
