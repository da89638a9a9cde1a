/*
 * Shows the export-failed toast as a Runnable, reaching the fragment through ExportCallback's
 * owner field and using the application context.
 */
package com.tencent.me.translate2;

import android.widget.Toast;

import com.tencent.me.R;

final class ShowExportFailedRunnable implements Runnable {
	final ExportCallback owner;

	ShowExportFailedRunnable(ExportCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Export failed
		Toast.makeText(this.owner.owner.getActivity().getApplicationContext(),
				R.string.ar, Toast.LENGTH_LONG).show();
	}
}
