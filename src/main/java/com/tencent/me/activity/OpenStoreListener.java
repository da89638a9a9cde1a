package com.tencent.me.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button handler that opens the app's store page through a VIEW intent for a fixed web
 * address.
 */
final class OpenStoreListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.coolapk.com/apk/com.tencent.me"));
		// When no installed app can handle the intent, the exception is only logged and the click
		// has no other effect.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	OpenStoreListener(MainActivity activity) {
		this.activity = activity;
	}
}
