/*
 * Guards a switch preference that needs permission to draw over other apps. Turning it on without
 * that permission sends the user to the system overlay settings and keeps the switch off.
 */
package com.tencent.me.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.Toast;

import com.tencent.me.R;

final class OverlayPermissionListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    OverlayPermissionListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // Turning the switch off, or running below API 23, needs no permission, so the change is
        // accepted.
        if ((Boolean) o) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Permission Stuff

                if (!Settings.canDrawOverlays(fragment.getActivity())) {
                    try {
                        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + fragment.getActivity().getPackageName()));
                        // Request code 1 identifies this return in the fragment's
                        // onActivityResult.
                        fragment.startActivityForResult(myIntent, 1);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.getActivity().getApplicationContext(), R.string.ak, Toast.LENGTH_LONG).show();
                    }
                    // Returning false rejects the change, so the preference stays off until it is
                    // enabled again with the permission granted.
                    return false;
                }
            }
        }

        return true;
    }
}
