/*
 * Dialog button handler that requests READ_EXTERNAL_STORAGE. The user's answer is delivered to
 * MainActivity's onRequestPermissionsResult with request code 1.
 */
package com.tencent.me.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	/**
	 * Lint flags the permission constant as added in a later API level; being a string constant,
	 * it is copied in at compile time.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		ActivityCompat
				.requestPermissions(
						activity,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
						1);
	}

	PermissionClickListener(MainActivity activity) {
		this.activity = activity;
	}
}
