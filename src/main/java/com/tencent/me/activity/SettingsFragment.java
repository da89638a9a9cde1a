/*
 * Builds the settings screen from R.xml.a and attaches dedicated listeners to the preferences that
 * need more than a stored value. Four of those listeners share one snackbar, whose action calls
 * back into onActionClick. Another listener handles the "overlay" switch, whose permission request
 * returns through onActivityResult. Between onCreate and onDestroy the fragment also watches
 * shared preferences to flag changes that matter to translation. Clicks on "api_keys" and "dict"
 * open dialogs built here.
 */
package com.tencent.me.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import com.tencent.me.R;
import com.tencent.me.translate.FileUtils;

import java.io.File;
import java.util.Arrays;

/**
 * The settings of R.xml.a. Changes that need a restart offer one in a snackbar; changes that the
 * translate screen reads set SettingsActivity.changed.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.a);
        // One snackbar, anchored on R.id.cz in the activity's views, is shared by the four
        // listeners below. Snackbar.make needs that view to exist by the time this runs.
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.cz), R.string.gi, Snackbar.LENGTH_LONG)
                .setAction(R.string.gj, new SettingsActionClickListener(this));
        // Every key looked up here must exist in R.xml.a. Otherwise findPreference returns null
        // and the chained call throws.
        findPreference(getString(R.string.el)).setOnPreferenceClickListener(new ColorPickerClickListener(this, snackbar));
        findPreference(getString(R.string.em)).setOnPreferenceChangeListener(new PreferenceSnackbarListener(this, snackbar));
        findPreference("language").setOnPreferenceChangeListener(new SnackbarPreferenceListener(this, snackbar));
        findPreference(getString(R.string.en)).setOnPreferenceChangeListener(new SnackbarToggleListener(this, snackbar));
        findPreference("hide_process_text").setOnPreferenceChangeListener(new ResultAliasToggleListener(this));
        findPreference("overlay").setOnPreferenceChangeListener(new OverlayPermissionListener(this));
        // Registering here and removing the listener in onDestroy must stay paired. Otherwise the
        // fragment keeps receiving changes after it is gone.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // What TranslateFragment reads again when MainActivity gets the change flag
        if (Arrays.asList(getString(R.string.es), getString(R.string.eu), "key", "keyfrom", "app_kid", "app_key").contains(key)) {
            // The flag is only ever set here, never cleared. For example, editing "keyfrom" sets
            // it, while toggling "overlay" does not.
            SettingsActivity.changed = true;
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Both branches fall through to the superclass call below, so each preference's own click
        // handling still runs.
        if ("api_keys".equals(preference.getKey())) {
            showApiKeysDialog();
        } else if ("dict".equals(preference.getKey())) {
            // The dialog shows whatever URL "dict_url" holds at click time. DownloadDictListener
            // gets that URL and a target file named "dict" in the directory FileUtils returns for
            // the app's external files.
            String url = ((EditTextPreference) findPreference("dict_url")).getText();
            File file = new File(FileUtils.getExternalFilesDir(getActivity(), ""), "dict");
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.gh)
                    .setMessage(url)
                    .setPositiveButton(R.string.ac, new DownloadDictListener(this, file, url))
                    .setNegativeButton(R.string.ah, null)
                    .show();
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    private void showApiKeysDialog() {
        // The four fields are prefilled from the same keys that onSharedPreferenceChanged watches,
        // with an empty string for any key never set.
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        View view = getActivity().getLayoutInflater().inflate(R.layout.b7, null);
        TextInputEditText keyInput = view.findViewById(R.id.g0);
        TextInputEditText keyFromInput = view.findViewById(R.id.g1);
        TextInputEditText appKidInput = view.findViewById(R.id.g2);
        TextInputEditText appKeyInput = view.findViewById(R.id.g3);
        keyInput.setText(preferences.getString("key", ""));
        keyFromInput.setText(preferences.getString("keyfrom", ""));
        appKidInput.setText(preferences.getString("app_kid", ""));
        appKeyInput.setText(preferences.getString("app_key", ""));
        // The positive button starts with a null listener and is wired up only after show(). The
        // neutral button's OpenUrlCopyListener receives the fixed address given here.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.d8)
                .setView(view)
                .setPositiveButton(R.string.gp, null)
                .setNeutralButton(R.string.gq, new OpenUrlCopyListener(this, "http://fanyi.youdao.com/openapi?path=data-mode"))
                .show();
        // Set after show, so that the dialog stays open until the keys are saved
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new SaveApiKeysClickListener(this, preferences, keyInput, keyFromInput, appKidInput, appKeyInput, dialog));
    }

    /**
     * Request code 1 is OverlayPermissionListener's: the switch goes on once the permission is
     * granted, otherwise the app's settings page is offered.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings.canDrawOverlays exists only from API 23, so older versions ignore the result.
        // resultCode is not consulted because the permission itself is queried.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(getActivity())) {
                ((SwitchPreference) findPreference("overlay")).setChecked(true);
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.gr)
                        .setPositiveButton(R.string.gs, new OpenAppSettingsListener(this))
                        .show();
            }
        }
    }

    /**
     * The snackbar's action: start again from MainActivity so that the change applies.
     */
    void onActionClick() {
        // NEW_TASK with CLEAR_TASK empties the current task before MainActivity starts, so no
        // earlier screen stays on the back stack. Finishing this activity also closes the settings
        // screen.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }
}
