/*
 * Drives the word list's multi-select action mode: it inflates the action menu, keeps a running
 * count of checked rows as the mode title, and runs select-all, invert and delete. Checks made
 * here through setItemChecked also come back through onItemCheckedStateChanged, so the counter
 * follows them.
 */
package com.tencent.me.translate2;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.tencent.me.R;

final class ChoiceModeCallback implements AbsListView.MultiChoiceModeListener {
	final WordbookFragment owner;
	private int checkedCount;

	ChoiceModeCallback(WordbookFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.gw:
			// Only unchecked rows are set, so the count is not raised twice for a row that is
			// already checked.
			for (int index = 0; index < this.owner.adapter.getCount(); ++index) {
				if (!this.owner.listView.isItemChecked(index)) {
					this.owner.listView.setItemChecked(index, true);
				}
			}

			this.owner.adapter.notifyDataSetChanged();
			break;
		case R.id.gx:
			// Invert the selection; the first item is kept checked meanwhile so the action mode stays open
			boolean firstChecked = this.owner.listView.isItemChecked(0);
			if (!firstChecked) {
				this.owner.listView.setItemChecked(0, true);
			}

			// Example with three rows where rows 0 and 2 are checked: row 1 becomes checked, row 2
			// unchecked, and then row 0 is cleared, leaving only row 1.
			for (int index = 1; index < this.owner.adapter.getCount(); ++index) {
				this.owner.listView.setItemChecked(index, !this.owner.listView.isItemChecked(index));
			}

			if (firstChecked) {
				this.owner.listView.setItemChecked(0, false);
			}

			this.owner.adapter.notifyDataSetChanged();
			break;
		case R.id.gy:
			// The checked positions are used for the delete before the choices are cleared, and
			// only then is the mode closed.
			this.owner.deleteChecked();
			this.owner.listView.clearChoices();
			mode.finish();
		}

		return true;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.a, menu);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// The count starts again at zero for the next action mode.
		this.checkedCount = 0;
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		this.owner.adapter.notifyDataSetChanged();
		if (checked) {
			++this.checkedCount;
		} else {
			--this.checkedCount;
		}

		mode.setTitle("" + this.checkedCount);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return true;
	}
}
