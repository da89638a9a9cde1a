/*
 * Robolectric tests of the main activity. They switch pages from the drawer and read back which
 * fragment is visible together with the title. They also choose the start page from a stored
 * setting or the launch action and check the one-time version dialog. Finally they run the header
 * image through the permission, pick and crop results and check that the chosen language is
 * applied.
 */
package com.tencent.me.activity;

import static com.tencent.me.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.me.R;
import com.tencent.me.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Jobs 21 and 22: the main screen's pages, header image, version dialog and back, and the start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the shared web and media setup, then builds the activity from an intent with only an
     * action, no category or component.
     */
    private static MainActivity launch(String action) {
        TestSupport.startWeb();
        return Robolectric.buildActivity(MainActivity.class, new Intent(action)).setup().get();
    }

    /**
     * Returns the first visible fragment's tag plus the title, for example "wordbook Wordbook", or
     * null when none of the three tags is visible; one string checks page and title together.
     */
    private static String page(MainActivity main) {
        for (String tag : new String[]{"translate", "wordbook", "dailyPic"}) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && !fragment.isHidden()) {
                return tag + " " + main.getTitle();
            }
        }
        return null;
    }

    @Test
    public void drawerSwitchesPagesAndBackAsksTwice() {
        MainActivity main = TestSupport.launchMain();
        NavigationView drawer = main.findViewById(R.id.cw);
        // The page changes finish later on the main looper, so each switch is waited for instead
        // of asserted at once.
        drawer.getMenu().performIdentifierAction(R.id.h0, 0);
        waitFor(() -> "wordbook Wordbook".equals(page(main)));
        drawer.getMenu().performIdentifierAction(R.id.h1, 0);
        waitFor(() -> "dailyPic Daily".equals(page(main)));
        drawer.getMenu().performIdentifierAction(R.id.gz, 0);
        waitFor(() -> "translate Translate".equals(page(main)));

        // The first back press only warns and keeps the activity open; the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // With the R.string.eq setting false, a fresh launch finishes on the first back press.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(main.getString(R.string.eq), false).apply();
        MainActivity once = launch(Intent.ACTION_MAIN);
        once.onBackPressed();
        assertTrue(once.isFinishing());
    }

    @Test
    public void startPageFollowsTheSettingAndTheLaunchAction() {
        // The stored start page wins for a plain launch and for an intent with no action; the
        // daily, translate and wordbook launch actions override it, and an unknown action falls
        // back to translate.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.en), "wordbook").apply();
        assertEquals("wordbook Wordbook", page(launch(Intent.ACTION_MAIN)));
        assertEquals("wordbook Wordbook", page(Robolectric.buildActivity(MainActivity.class).setup().get()));
        assertEquals("dailyPic Daily", page(launch("com.tencent.me.launch.daily")));
        assertEquals("translate Translate", page(launch("com.tencent.me.launch.translate")));
        assertEquals("wordbook Wordbook", page(launch("com.tencent.me.launch.wordbook")));
        assertEquals("translate Translate", page(launch("com.tencent.me.launch.other")));
    }

    @Test
    public void versionDialogShowsOnceAndResetsAnUnknownSearchMode() {
        // A stored search mode of "2" is treated as unknown: the launch resets it to "0" and shows
        // the version dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.em), "2").apply();
        launch(Intent.ACTION_MAIN);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.em), null));
        // A second launch adds no dialog, so the shown list still holds one.
        launch(Intent.ACTION_MAIN);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void headerImageIsPickedCroppedAndRemoved() throws Exception {
        MainActivity main = launch(Intent.ACTION_MAIN);
        NavigationView drawer = main.findViewById(R.id.cw);
        ImageView header = drawer.getHeaderView(0).findViewById(R.id.fp);
        ShadowActivity shadow = shadowOf(main);
        // Earlier started activities are cleared so the next lookup returns the pick request from
        // the header click.
        shadow.clearNextStartedActivities();
        drawer.getHeaderView(0).findViewById(R.id.fq).performClick();
        // Request code 4 links the permission request to the result call below; the test grants
        // the permission and then delivers the result itself.
        assertEquals(4, shadow.getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked file is a copy of R.drawable.c in the cache, returned as a file Uri in the
        // pick result.
        File picked = new File(app.getCacheDir(), "picked.png");
        copyDrawable(picked);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // An OK pick result makes the activity save drawer_ori.jpg in the external cache and then
        // start a crop request.
        assertTrue(new File(main.getExternalCacheDir(), "drawer_ori.jpg").exists());
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // The crop app writes where the intent asks
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        copyDrawable(cropped);
        // Once the crop returns OK, the header shows a bitmap and R.id.fq is hidden.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertTrue(header.getDrawable() instanceof BitmapDrawable);
        assertEquals(android.view.View.GONE, drawer.getHeaderView(0).findViewById(R.id.fq).getVisibility());

        // Context menu item 1 deletes the cropped file and shows R.id.fq again.
        main.onContextItemSelected(new RoboMenuItem(1));
        assertFalse(cropped.exists());
        assertEquals(android.view.View.VISIBLE, drawer.getHeaderView(0).findViewById(R.id.fq).getVisibility());
    }

    /**
     * Copies the raw bytes of R.drawable.c into the file in 4096-byte chunks until read returns
     * -1.
     */
    private void copyDrawable(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[4096];
        java.io.InputStream in = app.getResources().openRawResource(R.drawable.c);
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }

    @Test
    public void startAppliesTheThemeAndTheChosenLanguage() {
        android.util.TypedValue colour = new android.util.TypedValue();
        // The application theme must resolve R.attr.cv before any activity starts.
        assertTrue(app.getTheme().resolveAttribute(R.attr.cv, colour, true));

        // The language preference is read at launch: zh switches the title, search hint and drawer
        // item to Chinese resources, and setting en again brings back English.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "zh").apply();
        MainActivity main = launch(Intent.ACTION_MAIN);
        assertEquals(Locale.CHINESE.getLanguage(), main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("翻译", main.getTitle().toString());
        assertEquals("请输入要查询的内容", ((EditText) main.findViewById(R.id.ef)).getHint().toString());
        assertEquals("设置", ((NavigationView) main.findViewById(R.id.cw)).getMenu().findItem(R.id.h5).getTitle().toString());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", "en").apply();
        main = launch(Intent.ACTION_MAIN);
        assertEquals("Translate", main.getTitle().toString());
    }
}
