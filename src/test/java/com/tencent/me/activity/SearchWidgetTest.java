/*
 * Drives the search widget's configure screen and the widget it places, under Robolectric. A
 * widget is registered with the shadow widget manager, and the configure activity is built for its
 * id. What the activity saves is then read back in two ways: from the rendered widget views, and
 * through SearchWidgetConfigureActivity.loadSettings. The first test follows the chosen values to
 * the preview and to the placed widget, then taps the widget's views. The second checks the
 * defaults, a saved change, their removal by onDeleted, and that the screen closes at once when no
 * id is given.
 */
package com.tencent.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.broadcast.SearchWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 19: the search widget, configured, placed and opening the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    @Test
    public void configuredWidgetShowsItsColoursAndOpensTheApp() {
        // createWidget returns the new widget's id, and every later step is keyed by it, from the
        // configure intent to getViewFor.
        int id = shadowOf(manager).createWidget(SearchWidget.class, R.layout.search_widget);
        Activity setup = Robolectric.buildActivity(SearchWidgetConfigureActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        for (int view : new int[]{R.id.dd, R.id.gu, R.id.gr}) {
            setup.findViewById(view).performClick();
        }
        ((SeekBar) setup.findViewById(R.id.de)).setProgress(0x80);
        ((SeekBar) setup.findViewById(R.id.go)).setProgress(200);
        ((SeekBar) setup.findViewById(R.id.gs)).setProgress(100);
        // The preview follows
        assertEquals(0xFFFFFFFF, ((TextView) setup.findViewById(R.id.gi)).getCurrentTextColor());
        // The alpha progress 0x80 is 128 out of 255, so the preview's alpha is about 0.502, which
        // is inside the 0.01 tolerance around 0.5.
        assertEquals(0.5f, setup.findViewById(R.id.gi).getAlpha(), 0.01f);
        // Clicking R.id.dj both reports RESULT_OK and finishes the screen, and only after that
        // does the shadow manager hold the widget's views.
        setup.findViewById(R.id.dj).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertTrue(setup.isFinishing());

        View widget = shadowOf(manager).getViewFor(id);
        // The placed text colour carries the same 0x80 alpha byte over the white that the preview
        // showed at full opacity.
        assertEquals(0x80FFFFFF, ((TextView) widget.findViewById(R.id.gi)).getCurrentTextColor());
        assertEquals(200, ((ImageView) widget.findViewById(R.id.gg)).getImageAlpha());
        // These two image alphas equal the 100 set on the R.id.gs seek bar, while R.id.gg above
        // carries the 200 set on R.id.go.
        assertEquals(100, ((ImageView) widget.findViewById(R.id.gh)).getImageAlpha());
        assertEquals(100, ((ImageView) widget.findViewById(R.id.gf)).getImageAlpha());

        widget.findViewById(R.id.gg).performClick();
        // Each tap starts one activity: R.id.gg opens MainActivity by class, while R.id.ge sends
        // the widget action instead.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        widget.findViewById(R.id.ge).performClick();
        assertEquals("com.tencent.me.action.widget", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsAreSavedLoadedAndRemovedWithTheWidget() {
        int id = shadowOf(manager).createWidget(SearchWidget.class, R.layout.search_widget);
        // For a new id with nothing saved yet, loadSettings hands back the defaults checked below.
        WidgetConfig defaults = SearchWidgetConfigureActivity.loadSettings(app, id);
        assertEquals(255, defaults.backgroundAlpha);
        assertEquals("#BEBEBE", defaults.colorHex);
        assertTrue(defaults.darkStyle);

        Activity setup = Robolectric.buildActivity(SearchWidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ((SeekBar) setup.findViewById(R.id.gs)).setProgress(30);
        // Only R.id.gs is moved, so the saved alpha is 30 and the other values are what saving
        // with the screen's untouched controls produces.
        setup.findViewById(R.id.dj).performClick();
        WidgetConfig saved = SearchWidgetConfigureActivity.loadSettings(app, id);
        assertEquals(30, saved.backgroundAlpha);
        assertEquals("#BE000000", saved.colorHex);
        assertTrue(saved.darkStyle);
        assertTrue(saved.whiteBackground);

        // Deleting the widget drops its stored settings, so loading the same id again yields the
        // default alpha of 255.
        new SearchWidget().onDeleted(app, new int[]{id});
        assertEquals(255, SearchWidgetConfigureActivity.loadSettings(app, id).backgroundAlpha);

        // Without a widget id there is nothing to configure
        assertTrue(Robolectric.buildActivity(SearchWidgetConfigureActivity.class, new Intent()).setup().get().isFinishing());
    }
}
