/*
 * Robolectric tests of the daily picture widget. The first places a widget, runs its configure
 * screen and then opens the daily page, whose fetch redraws the widget. The second writes settings
 * directly with saveSettings and redraws through updateWidget to tie each option to a layout, text
 * gravity, text and background.
 */
package com.tencent.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.broadcast.DailypicWidget;
import com.tencent.me.broadcast.SearchWidget;
import com.tencent.me.translate2.DailyJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Job 20: the daily picture widget, configured, placed and redrawn after the daily page fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    /**
     * Looks up the text view in whatever layout the widget shows now, so each call sees the latest
     * redraw.
     */
    private TextView text(int id) {
        return shadowOf(manager).getViewFor(id).findViewById(R.id.d2);
    }

    /**
     * Gravity is read from FrameLayout parameters, so in every layout checked the text view's
     * parent must be a FrameLayout.
     */
    private int gravity(int id) {
        return ((FrameLayout.LayoutParams) text(id).getLayoutParams()).gravity;
    }

    @Test
    public void configuredWidgetIsRedrawnAfterTheDailyFetch() {
        // The launcher places the widget and opens its configure screen
        int id = shadowOf(manager).createWidget(DailypicWidget.class, R.layout.a7);
        Activity setup = Robolectric.buildActivity(DailypicWidgetConfigureActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        // Clicks four option views on the configure screen; the asserts below check their combined
        // result, with the text placed at the top.
        for (int view : new int[]{R.id.d7, R.id.d8, R.id.db, R.id.gl}) {
            setup.findViewById(view).performClick();
        }
        ((SeekBar) setup.findViewById(R.id.de)).setProgress(0x80);
        ((EditText) setup.findViewById(R.id.d9)).setText("20");
        // Saving must return RESULT_OK with the widget id for the launcher to keep the widget; the
        // seek bar's 0x80 becomes the alpha byte of the black text colour, 0x80000000.
        setup.findViewById(R.id.dj).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertEquals(id, shadowOf(setup).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(Gravity.TOP, gravity(id));
        // The entered 20 is compared with getTextSize, which reports the size in pixels.
        assertEquals(20f, text(id).getTextSize(), 0f);
        assertEquals(0x80000000, text(id).getCurrentTextColor());
        // No daily content has been fetched yet, so the widget's text is still empty.
        assertEquals("", text(id).getText().toString());

        // Robolectric hands an explicit broadcast to every receiver of its action, a device only to DailypicWidget
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Only SearchWidget receivers are unregistered, so DailypicWidget still gets the
            // update that follows.
            if (wrapper.broadcastReceiver instanceof SearchWidget) {
                app.unregisterReceiver(wrapper.broadcastReceiver);
            }
        }
        // The daily page's text holds several lines joined by newlines, and the widget must show
        // the second of them, index 1 after the split.
        String sentence = ((TextView) DailyJobsTest.openDaily().findViewById(R.id.d2)).getText().toString();
        assertEquals(sentence.split("\n")[1], text(id).getText().toString());
    }

    /**
     * Loads the stored settings, overwrites only the four tested options, saves and redraws, so
     * every other option keeps its earlier value.
     */
    private void draw(int id, boolean picture, int gravity, boolean english, boolean chinese) {
        DailypicWidgetSettings options = DailypicWidgetConfigureActivity.loadSettings(app, id);
        options.showPicture = picture;
        options.textGravity = gravity;
        options.showEnglish = english;
        options.showChinese = chinese;
        DailypicWidgetConfigureActivity.saveSettings(app, id, options);
        DailypicWidget.updateWidget(app, manager, id);
    }

    @Test
    public void widgetLayoutAndTextFollowTheOptions() {
        // Writes content S and note N straight into the dailyEnglish preferences, so these draws
        // need no fetch; commit stores them at once.
        app.getSharedPreferences("dailyEnglish", 0).edit().putString("content", "S").putString("note", "N").commit();
        int id = shadowOf(manager).createWidget(DailypicWidget.class, R.layout.a7);
        // No picture: layout a9, the text alone
        draw(id, false, 0, true, false);
        // Without the picture the layout holds no R.id.d1, so findViewById returns null.
        assertNull(shadowOf(manager).getViewFor(id).findViewById(R.id.d1));
        assertEquals("S", text(id).getText().toString());
        // Gravity 0: a7 with the text at the bottom; any other: a6, at the top
        draw(id, true, 0, false, true);
        assertEquals(Gravity.BOTTOM, gravity(id));
        assertEquals("N", text(id).getText().toString());
        // With both languages on, the text is content then note on separate lines, over a black
        // background with alpha 0xF0.
        draw(id, true, 1, true, true);
        assertEquals(Gravity.TOP, gravity(id));
        assertEquals("S\nN", text(id).getText().toString());
        assertEquals(0xF0000000, ((ColorDrawable) text(id).getBackground()).getColor());
        // Neither: a clear background, the text left as it was
        draw(id, true, 1, false, false);
        // 0x00ffffff has a zero alpha byte, so the background turns fully transparent.
        assertEquals(0x00ffffff, ((ColorDrawable) text(id).getBackground()).getColor());
        assertEquals("S\nN", text(id).getText().toString());
    }
}
