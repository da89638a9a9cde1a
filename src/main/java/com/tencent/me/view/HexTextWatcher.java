/*
 * Updates the preview swatch and moves the sliders when the hex field is edited, but only when the
 * text is a complete colour.
 */
package com.tencent.me.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

final class HexTextWatcher implements TextWatcher {
    final ColorPickerView owner;

    HexTextWatcher(ColorPickerView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // matches() needs the whole text to be '#' plus exactly six hex digits, so '#abc',
        // '#12345' or '#AABBCCDD' change nothing. The check also keeps setSeekBar's fixed
        // substrings in range.
        if (Pattern.compile("#([0-9a-fA-F]{6})").matcher(s.toString())
                .matches()) {
            owner.previewImage.setImageDrawable(new ColorDrawable(Color
                    .parseColor(s.toString())));
            owner.setSeekBar(s.toString());
        }
    }
}
