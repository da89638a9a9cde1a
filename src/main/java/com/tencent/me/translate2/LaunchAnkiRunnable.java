/*
 * Opens an exported file in a fixed component of another app through a VIEW intent, and shows a
 * short toast if that fails.
 */
package com.tencent.me.translate2;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.tencent.me.R;

import java.io.File;

final class LaunchAnkiRunnable implements Runnable {
	final ExportCallback owner;
	final String filePath;

	LaunchAnkiRunnable(ExportCallback owner, String filePath) {
		this.owner = owner;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		Intent intent = new Intent("android.intent.action.VIEW");
		File file = new File(filePath);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(owner.owner.getActivity(), "com.tencent.me.provider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}

		// Because the target component is explicit, nothing else can handle the intent; if that
		// app is missing, startActivity throws ActivityNotFoundException.
		intent.setComponent(new ComponentName("com.ichi2.anki", "com.ichi2.anki.IntentHandler"));
		intent.setData(uri);

		try {
			owner.owner.getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(owner.owner.getActivity().getApplicationContext(),
					R.string.a3, Toast.LENGTH_SHORT).show();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Toast.makeText(owner.owner.getActivity().getApplicationContext(),
					R.string.a3, Toast.LENGTH_SHORT).show();
		}

	}
}
