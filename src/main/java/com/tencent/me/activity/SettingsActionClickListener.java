/*
 * Forwards a view click to the settings fragment's onActionClick, so the fragment handles the
 * action itself.
 */
package com.tencent.me.activity;

import android.view.View;

final class SettingsActionClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SettingsActionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onActionClick();
    }
}
