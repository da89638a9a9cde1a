/*
 * Close button handler for the word book dialog; it hides the soft keyboard for the clicked view's
 * window, then calls finishWithDeletes on the dialog.
 */
package com.tencent.me.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class WordBookCloseListener implements View.OnClickListener {
    final WordBookDialog dialog;

    WordBookCloseListener(WordBookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) dialog.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, while the window token is still valid.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        dialog.finishWithDeletes();
    }
}
