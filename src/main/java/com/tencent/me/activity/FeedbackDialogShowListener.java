/*
 * Runs when the feedback AlertDialog appears: it gives the positive button a
 * FeedbackSubmitListener and asks the keyboard to open on the contact field. The button has to be
 * fetched here, because an AlertDialog creates its buttons only when it is shown. Setting a
 * View.OnClickListener directly on the button replaces the dialog's own click handling, which
 * would close the dialog. As a result, the dialog stays open while the input is invalid, and
 * FeedbackSubmitListener dismisses it itself. All six constructor values are passed on unchanged
 * to that listener.
 */
package com.tencent.me.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.InputMethodManager;

final class FeedbackDialogShowListener implements DialogInterface.OnShowListener {
	final AboutActivity activity;
	final TextInputEditText contactInput;
	final TextInputLayout contactLayout;
	final TextInputEditText contentInput;
	final TextInputLayout contentLayout;
	final AlertDialog dialog;

	FeedbackDialogShowListener(AboutActivity activity, TextInputEditText contactInput, TextInputLayout contactLayout, TextInputEditText contentInput, TextInputLayout contentLayout, AlertDialog dialog) {
		this.activity = activity;
		this.contactInput = contactInput;
		this.contactLayout = contactLayout;
		this.contentInput = contentInput;
		this.contentLayout = contentLayout;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		((AlertDialog) dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(new FeedbackSubmitListener(this, contactInput, contactLayout, contentInput, contentLayout, dialog));
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT is a request that the input method may ignore; it does not force the
		// keyboard open.
		manager.showSoftInput(contactInput,
				InputMethodManager.SHOW_IMPLICIT);
	}
}
