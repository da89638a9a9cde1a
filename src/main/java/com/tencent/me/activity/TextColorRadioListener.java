/*
 * Switches the preview text between white and black as a radio choice changes.
 */
package com.tencent.me.activity;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.me.R;

final class TextColorRadioListener implements RadioGroup.OnCheckedChangeListener {
    final SearchWidgetConfigureActivity activity;
    final TextView textView;
    final RadioGroup radioGroup;

    TextColorRadioListener(SearchWidgetConfigureActivity activity, TextView textView, RadioGroup radioGroup) {
        this.activity = activity;
        this.textView = textView;
        this.radioGroup = radioGroup;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Reads the checked id from the group held in the field rather than from the callback's
        // argument. R.id.dd gives opaque white and any other id gives opaque black.
        textView.setTextColor(this.radioGroup.getCheckedRadioButtonId()==R.id.dd?0xffffffff:0xff000000);
    }
}
