/*
 * Holds one word row's four child views so WordAdapter can reuse them through the view tag.
 */
package com.tencent.me.translate2;

import android.widget.ImageView;
import android.widget.TextView;

class WordViewHolder {
    ImageView icon;
    TextView mean;
    TextView word;
    TextView sentence;
}
