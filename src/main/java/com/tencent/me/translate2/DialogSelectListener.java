/*
 * Stores the tapped dialog row index as the word list sort mode, reloads the list in that order,
 * and closes the dialog.
 */
package com.tencent.me.translate2;

import android.content.DialogInterface;

final class DialogSelectListener implements DialogInterface.OnClickListener {
	final WordbookFragment owner;

	DialogSelectListener(WordbookFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.sortMode = which;
		this.owner.refreshList();
		dialog.dismiss();
	}
}
