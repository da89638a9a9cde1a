/*
 * Turns a manifest activity alias on or off at runtime as a preference changes, through the
 * package manager's component enabled setting.
 */
package com.tencent.me.activity;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.preference.Preference;

final class ResultAliasToggleListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    ResultAliasToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {

        //在运行时设置将要执行的Activity
        ComponentName componentName=new ComponentName(fragment.getActivity(),"com.tencent.me.activity.ResultActivityAlias");
        PackageManager packageManager=fragment.getActivity().getPackageManager();
        // A true value disables ResultActivityAlias and any other value enables it. DONT_KILL_APP
        // keeps the app's process running through the change.
        if(o.equals(true)) {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
        return true;
    }
}
