package com.tencent.me.translate2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;

import com.tencent.me.R;

/**
 * The clipboard button pastes while the input is empty and clears it otherwise; its icon says which.
 */
final class SearchTextWatcher implements TextWatcher {
    final BaseDictFragment owner;
    final ImageButton clipboardButton;

    SearchTextWatcher(BaseDictFragment owner, ImageButton clipboardButton) {
        this.owner = owner;
        this.clipboardButton = clipboardButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clipboardButton.setImageResource(s.length() == 0 ? R.drawable.a : R.drawable.b);
    }
}
