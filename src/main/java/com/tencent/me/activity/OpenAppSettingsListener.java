/*
 * Dialog button handler that opens the system application details screen for this app, where the
 * user can change its permissions and settings.
 */
package com.tencent.me.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    OpenAppSettingsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The "package:" URI selects this app's own entry.
        fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + fragment.getActivity().getPackageName())));
    }
}
