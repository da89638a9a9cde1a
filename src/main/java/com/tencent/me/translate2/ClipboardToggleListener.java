/*
 * Works as a paste-or-clear toggle for the search box: with the box empty it fills it with the
 * clipboard's first text item and searches, and otherwise it empties the box.
 */
package com.tencent.me.translate2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

final class ClipboardToggleListener implements View.OnClickListener {
	final BaseDictFragment owner;

	ClipboardToggleListener(BaseDictFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.searchInput.getText().length() == 0) {
			ClipboardManager clipboard = (ClipboardManager) this.owner.getActivity().getApplicationContext().getSystemService("clipboard");
			ClipData clip = clipboard.getPrimaryClip();
			if (clip != null && clip.getItemCount() != 0) {
				CharSequence text = clip.getItemAt(0).getText();
				if (text != null) {
					String trimmed = text.toString().trim();
					// Text that is only whitespace trims to empty and is ignored, so no empty
					// search runs.
					if (!trimmed.equals("")) {
						this.owner.searchInput.setText(trimmed);
						this.owner.search(trimmed);
					}
				}
			}
		} else {
			this.owner.searchInput.setText("");
		}

	}
}
