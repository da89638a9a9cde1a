/*
 * Switches the search mode to the tapped popup row and updates the search button icon to match.
 */
package com.tencent.me.translate2;

import android.view.View;
import android.widget.AdapterView;

final class SearchModeItemClickListener implements AdapterView.OnItemClickListener {
	final BaseDictFragment owner;
	final int[] imageIds;

	SearchModeItemClickListener(BaseDictFragment owner, int[] imageIds) {
		this.owner = owner;
		this.imageIds = imageIds;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes imageIds, so imageIds needs at least as many entries as the
		// popup has rows.
		this.owner.searchButton.setImageResource(this.imageIds[position]);
		this.owner.searchMode = position;
		this.owner.modePopup.dismiss();
		// If the box already holds text, it is searched again at once in the new mode.
		if (!this.owner.searchInput.getText().toString().equals("")) {
			this.owner.search(this.owner.searchInput.getText().toString());
		}
	}
}
