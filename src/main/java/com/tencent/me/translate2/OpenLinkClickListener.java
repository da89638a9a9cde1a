/*
 * Handles a dialog button by opening a fixed web page in whatever app handles VIEW for http links.
 * If there is no such app, the failure is only logged and the dialog goes on as usual.
 */
package com.tencent.me.translate2;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenLinkClickListener implements DialogInterface.OnClickListener {
	final TranslateFragment owner;

	OpenLinkClickListener(TranslateFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse("http://blog.example/2016/09/bing-and-youdao-translation-api-applications/"));

		try {
			this.owner.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

	}
}
