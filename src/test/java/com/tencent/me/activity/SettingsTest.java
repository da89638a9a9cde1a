/*
 * Exercises the settings screen through its preference list and dialogs, under Robolectric. open
 * builds SettingsActivity and picks up its SettingsFragment. row and tap find a preference's list
 * row by key and click it. press clicks a dialog button and then drains the main looper, so the
 * button's posted work has run. The tests follow API keys into the next search on the main screen,
 * a picked theme colour into the main window, switches that toggle a component or ask for the
 * overlay permission, the change flag returned to the caller, a list choice that offers a restart,
 * and dictionary downloads.
 */
package com.tencent.me.activity;

import static com.tencent.me.TestSupport.launchMain;
import static com.tencent.me.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.view.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import standin.WebStandIn;

/**
 * Job 17: the settings screen, its dialogs and the change that the translate screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Both fields are replaced on every call to open, so row, tap and preferences always act on
     * the screen opened last.
     */
    private SettingsActivity settings;
    private SettingsFragment fragment;

    private void open(Intent intent) {
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.cz);
    }

    /** The preference's row in the settings list. */
    private View row(String key) {
        // Searches the adapter by preference key rather than by position. getView builds a fresh
        // row view, and its position is stored in the tag so tap can hand the list both together.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                View row = list.getAdapter().getView(i, null, list);
                row.setTag(i);
                return row;
            }
        }
        // A key with no row fails the test, with that key as the message.
        throw new AssertionError(key);
    }

    private void tap(String key) {
        View row = row(key);
        ((ListView) fragment.getView().findViewById(android.R.id.list)).performItemClick(row, (Integer) row.getTag(), 0);
    }

    /**
     * Idling after the click lets anything the button posted run before the test checks, such as a
     * dismiss or a saved value's listeners.
     */
    private static void press(android.app.Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(settings);
    }

    @Test
    public void apiKeysChangedInSettingsReachTheNextSearch() {
        // The settings intent is taken from main's own start-for-result request, so the result
        // travels back through the same request as in the app.
        MainActivity main = launchMain();
        shadowOf(main).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.cw)).getMenu().performIdentifierAction(R.id.h5, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        open(request);
        tap("api_keys");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputEditText) dialog.findViewById(R.id.g0)).setText("my-key");
        ((TextInputEditText) dialog.findViewById(R.id.g1)).setText("my-app");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        settings.onBackPressed();
        // receiveResult hands main the code and intent that the back press set on the settings
        // screen, as the framework would on return.
        shadowOf(main).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        ((EditText) main.findViewById(R.id.ef)).setText("Hello world");
        main.findViewById(R.id.eh).performClick();
        // The wait relies on R.id.eh being enabled again once the search is over, so the request
        // has been recorded by then.
        waitFor(() -> main.findViewById(R.id.eh).isEnabled());
        // WebStandIn keeps the last request per host, and both values typed into the dialog must
        // appear among its parameters.
        assertEquals("my-key", WebStandIn.lastRequests.get("fanyi.youdao.com").get("key"));
        assertEquals("my-app", WebStandIn.lastRequests.get("fanyi.youdao.com").get("keyfrom"));
    }

    @Test
    public void themeColourIsPickedSavedAndApplied() {
        open(new Intent());
        tap(settings.getString(R.string.el));
        // The picker is found by climbing from its hex field, which sits four levels below the
        // ColorPickerView.
        ColorPickerView picker = (ColorPickerView) ((View) ShadowDialog.getLatestDialog().findViewById(R.id.eu).getParent().getParent().getParent()).getParent();
        EditText hex = picker.findViewById(R.id.eu);
        SeekBar red = picker.findViewById(R.id.er);
        hex.setText("#102030");
        // Typing #102030 moves the channel bars: 0x10 is 16 for R.id.er, and 0x30 is 48 for
        // R.id.et.
        assertEquals(16, red.getProgress());
        assertEquals(48, ((SeekBar) picker.findViewById(R.id.et)).getProgress());
        // Calling the listener with fromUser true mimics a drag. Red 255 is 0xFF, so the hex field
        // becomes #FF2030 while green and blue keep 20 and 30.
        shadowOf(red).getOnSeekBarChangeListener().onProgressChanged(red, 255, true);
        assertEquals("#FF2030", hex.getText().toString());
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The choice is stored under the key R.string.el as the hex string, with no alpha part.
        assertEquals("#FF2030", preferences().getString(settings.getString(R.string.el), null));

        MainActivity main = launchMain();
        // A newly launched main screen paints its window in the saved colour made opaque, so
        // #FF2030 becomes 0xFFFF2030.
        assertEquals(0xFFFF2030, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void switchesAndTheirChecks() {
        open(new Intent());
        // Each tap of hide_process_text flips this alias component's enabled state: disabled
        // first, then enabled again.
        ComponentName alias = new ComponentName(settings, "com.tencent.me.activity.ResultActivityAlias");
        tap("hide_process_text");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, settings.getPackageManager().getComponentEnabledSetting(alias));
        tap("hide_process_text");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, settings.getPackageManager().getComponentEnabledSetting(alias));

        // Overlay: refused until the permission is there, then the app's settings are offered
        ShadowSettings.setCanDrawOverlays(false);
        // Without the permission the switch stays off, and the system's overlay permission screen
        // is requested instead.
        tap("overlay");
        SwitchPreference overlay = (SwitchPreference) fragment.findPreference("overlay");
        assertFalse(overlay.isChecked());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(settings).getNextStartedActivity().getAction());
        // Returning from that screen still without the permission shows a dialog, whose positive
        // button leads to the app's details settings.
        fragment.onActivityResult(1, 0, null);
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Once the permission is granted, the same return checks the switch that was refused
        // before.
        fragment.onActivityResult(1, 0, null);
        assertTrue(overlay.isChecked());

        // Only what the translate screen reads sets the change flag
        tap(settings.getString(R.string.ex));
        // SettingsActivity.changed is static, so it is read directly, and it is reset only by
        // leaving the screen.
        assertFalse(SettingsActivity.changed);
        tap(settings.getString(R.string.eu));
        assertTrue(SettingsActivity.changed);
        settings.onBackPressed();
        // Leaving passes the flag to the caller as the change extra and then clears it, so the
        // next settings session starts unset.
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("change", false));
        assertFalse(SettingsActivity.changed);
    }

    @Test
    public void listsOfferARestartAndTheDictionaryDownloads() {
        open(new Intent());
        tap(settings.getString(R.string.em));
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the second entry stores its position as the string value 1.
        modes.getListView().performItemClick(null, 1, 1);
        // The list posts its dismiss to a window that Robolectric never attaches
        modes.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", preferences().getString(settings.getString(R.string.em), null));
        // Saving the mode shows a snackbar whose action restarts the main screen and finishes
        // settings.
        View action = settings.findViewById(android.support.design.R.id.snackbar_action);
        action.performClick();
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());

        open(new Intent());
        // The address's row shows its dialog's title too
        assertEquals(settings.getString(R.string.gg), ((TextView) row("dict_url").findViewById(R.id.gd)).getText().toString());
        // Confirming the dict dialog queues one request with the system DownloadManager at the
        // stored dictionary address.
        tap("dict");
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        DownloadManager downloads = settings.getSystemService(DownloadManager.class);
        assertEquals("http://developer.example/app/dict",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // Another address, typed in its dialog, is the next download's
        tap("dict_url");
        ((EditTextPreference) fragment.findPreference("dict_url")).getEditText().setText("http://mirror.example/dict");
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        tap("dict");
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The second request, at index 1, uses the address saved through the dict_url dialog, so a
        // download reads the current value when it starts.
        assertEquals("http://mirror.example/dict", shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());
    }
}
