package com.tencent.me.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The box of layout an that android.preference.EditTextPreference puts its field into. It takes
 * the platform's own id for that box, which is not public and differs between Android versions.
 */
public class EditTextContainer extends LinearLayout {
    public EditTextContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(Resources.getSystem().getIdentifier("edittext_container", "id", "android"));
    }
}
