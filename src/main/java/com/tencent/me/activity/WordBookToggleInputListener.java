package com.tencent.me.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class WordBookToggleInputListener implements View.OnClickListener {
    final WordBookDialog dialog;
    final EditText input;

    WordBookToggleInputListener(WordBookDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // answerRow's visibility is the toggle state: GONE opens the input, clearing it and
        // showing the keyboard; otherwise the input and keyboard are hidden and the card is shown
        // again.
        if (dialog.answerRow.getVisibility() == View.GONE) {
            dialog.wordbookView.setViewVisibility(View.GONE);
            dialog.answerRow.setVisibility(View.VISIBLE);
            input.setText("");//内容设为空
            input.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) dialog.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            dialog.answerRow.setVisibility(View.GONE);
            dialog.wordbookView.setViewVisibility(View.VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) dialog.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
