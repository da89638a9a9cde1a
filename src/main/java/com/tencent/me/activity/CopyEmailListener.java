/*
 * Dialog button handler that copies a fixed feedback address to the system clipboard as plain
 * text, then posts a LaunchAlipayTask to the anchor view's queue with a 400 ms delay.
 */
package com.tencent.me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

final class CopyEmailListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		ClipboardManager manager = (ClipboardManager) activity
				.getApplicationContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		String email = "feedback@mail.example";
		// The empty string is only the clip's label; the address is the copied text.
		ClipData data = ClipData.newPlainText("", email);
		manager.setPrimaryClip(data);
		// Posting through the view runs the follow-up on the UI thread, after the clipboard write
		// has finished.
		anchor.postDelayed(new LaunchAlipayTask(this), 400);
	}

	CopyEmailListener(AboutActivity activity, View anchor) {
		this.activity = activity;
		this.anchor = anchor;
	}

	final AboutActivity activity;
	final View anchor;
}
