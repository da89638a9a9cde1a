/*
 * Handles the feedback dialog's submit button. The checks run in a fixed order: empty contact,
 * empty content, no network. Only the first one that fails is reported, and the dialog stays open
 * with the typed text. When all three pass, the listener builds a map of content, contact and time
 * and starts FeedbackUploadTask off the UI thread. It then hides the keyboard and dismisses the
 * dialog without waiting for the upload.
 */
package com.tencent.me.activity;

import android.os.AsyncTask;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.tencent.me.R;
import com.tencent.me.net.NetworkUtils;
import com.tencent.me.translate.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

final class FeedbackSubmitListener implements View.OnClickListener {
	final FeedbackDialogShowListener parent;
	final TextInputEditText contactInput;
	final TextInputLayout contactLayout;
	final TextInputEditText contentInput;
	final TextInputLayout contentLayout;
	final AlertDialog dialog;

	FeedbackSubmitListener(FeedbackDialogShowListener parent, TextInputEditText contactInput, TextInputLayout contactLayout, TextInputEditText contentInput, TextInputLayout contentLayout, AlertDialog dialog) {
		this.parent = parent;
		this.contactInput = contactInput;
		this.contactLayout = contactLayout;
		this.contentInput = contentInput;
		this.contentLayout = contentLayout;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Only a truly empty field counts as missing; text made of spaces passes the check.
		if (contactInput.getText().toString().equals("")) {
			contactLayout.setErrorEnabled(true);
			contactLayout.setError(parent.activity.getString(R.string.am));
		} else if (contentInput.getText().toString().equals("")) {
			contentLayout.setErrorEnabled(true);
			contentLayout.setError(parent.activity.getString(R.string.am));
		} else if (!NetworkUtils
				.isNetworkAvailable(parent.activity
						.getApplicationContext())) {
			// The dialog is left open, so the user can retry once connected.
			Toast.makeText(parent.activity, R.string.an,
					Toast.LENGTH_SHORT).show();
		} else {
			// Minute precision in the device's locale and time zone, written as year/month/day
			// then 24-hour hours:minutes.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm", Locale.getDefault());
			String time = simpleDateFormat.format((new Date()));
			HashMap<String, String> map = new HashMap<>();
			map.put("content", contentInput.getText().toString());
			map.put("contact", contactInput.getText().toString());
			map.put("time", time);
			// The static AsyncTask.execute(Runnable) runs the task on the shared serial executor,
			// so it queues behind any other AsyncTask work in the app.
			AsyncTask.execute(new FeedbackUploadTask(this, map));
			KeyboardUtils
					.hideKeyboard(parent.activity);
			dialog.dismiss();
		}
	}
}
