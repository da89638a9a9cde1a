package com.tencent.me.translate2;

import android.widget.Toast;

import com.tencent.me.R;

final class ShowToastRunnable implements Runnable {
	final ExportCallback owner;

	ShowToastRunnable(ExportCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Export failed
		Toast.makeText(this.owner.owner.getActivity().getApplicationContext(),
				R.string.ar, 1).show();
	}
}
