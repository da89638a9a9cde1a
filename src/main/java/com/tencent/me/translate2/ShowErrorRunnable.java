/*
 * Reports a failed search as a short toast once the search button is reset.
 */
package com.tencent.me.translate2;

import android.widget.Toast;

import com.tencent.me.R;

final class ShowErrorRunnable implements Runnable {
	final QueryResultCallback owner;
	final String message;

	ShowErrorRunnable(QueryResultCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		if (this.owner.owner.getActivity() != null) {
			this.owner.owner.resetSearchButton();
			// A null message falls back to a generic error string from resources.
			String text = this.message == null
					? this.owner.owner.getString(R.string.aq)
					: this.message;
			// The application context is used for the toast, so it does not depend on the
			// fragment's activity staying alive.
			Toast.makeText(this.owner.owner.getContext().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
		}

	}
}
