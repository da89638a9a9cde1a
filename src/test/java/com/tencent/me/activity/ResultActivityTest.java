/*
 * Robolectric tests that start the result activity with each kind of intent it accepts: shared
 * text, selected text, a widget action, a shortcut request, and a service action carrying a result
 * or a dictionary entry. Two more tests cover the result-only setting and starting with no
 * network.
 */
package com.tencent.me.activity;

import static com.tencent.me.TestSupport.startWeb;
import static com.tencent.me.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.model.ParcelableWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 12: the result screen as each of its callers starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /**
     * Each test gets fresh web and media setup, since the activity may fetch as soon as it is
     * created.
     */
    @Before
    public void web() {
        startWeb();
    }

    private static ResultActivity start(Intent intent) {
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sharedAndSelectedTextShowTheirResults() {
        // Shared text " Hello\n" is trimmed and lowercased to hello; a dictionary hit shows
        // R.id.cx and hides R.id.ee.
        ResultActivity shared = start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, " Hello\n"));
        // The result fragment attaches asynchronously, so the test waits until it has a view
        // before reading it.
        waitFor(() -> shared.fragment != null && shared.fragment.getView() != null);
        assertEquals(View.VISIBLE, shared.findViewById(R.id.cx).getVisibility());
        assertEquals("hello", shown(shared, R.id.fc));
        assertEquals(View.GONE, shared.findViewById(R.id.ee).getVisibility());

        // Phrase-like but not in the dictionary: the translation answers
        ResultActivity selected = start(new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "Hello world"));
        waitFor(() -> selected.fragment != null && selected.fragment.getView() != null);
        // Selected text is lowercased as well, and its translation fills R.id.ek.
        assertEquals("hello world", shown(selected, R.id.ef));
        assertEquals("你好 世界", shown(selected, R.id.ek));
    }

    @Test
    public void widgetShortcutAndServiceActions() {
        // The widget action opens with an empty input and R.id.ee visible.
        ResultActivity widget = start(new Intent("com.tencent.me.action.widget"));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.ee).getVisibility());
        assertEquals("", shown(widget, R.id.ef));

        // A shortcut request finishes at once with RESULT_OK; the result names the shortcut and
        // targets this same activity.
        ResultActivity shortcut = start(new Intent(Intent.ACTION_CREATE_SHORTCUT));
        assertTrue(shortcut.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shortcut).getResultCode());
        Intent made = shadowOf(shortcut).getResultIntent();
        assertEquals(shortcut.getString(R.string.d6), made.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(ResultActivity.class.getName(), ((Intent) made.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());

        // The service extras carry both the input and its result, and both are shown as given.
        ResultActivity service = start(new Intent("com.tencent.me.action.service")
                .putExtra("translateit_extra_text_input", "good day").putExtra("translateit_extra_text_result", "好的 天"));
        assertEquals("good day", shown(service, R.id.ef));
        assertEquals("好的 天", shown(service, R.id.ek));

        ParcelableWord word = new ParcelableWord();
        word.setHeadword("run");
        // onNewIntent is called directly on the running activity; a word entity replaces the shown
        // result with its headword.
        service.onNewIntent(new Intent("com.tencent.me.action.service").putExtra("translateit_extra_dict_entity", word));
        assertEquals("run", shown(service, R.id.fc));
    }

    @Test
    public void resultOnlyModeShowsAToastAndFinishes() {
        // With the R.string.ex setting true, a service result becomes a toast and the activity
        // finishes right away.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.ex), true).apply();
        ResultActivity service = start(new Intent("com.tencent.me.action.service")
                .putExtra("translateit_extra_text_input", "apple").putExtra("translateit_extra_text_result", "苹果"));
        assertEquals("苹果", ShadowToast.getTextOfLatestToast());
        assertTrue(service.isFinishing());

        // Even a word goes to the translation service, whose answer is the toast
        ResultActivity shared = start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "world"));
        // Shared text has to be translated first, so the test waits for the activity to finish
        // instead of asserting at once.
        waitFor(shared::isFinishing);
        assertEquals("世界", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheScreenCloses() {
        // A null active network means no connection; the activity shows R.string.an and finishes
        // during startup.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        ResultActivity shared = start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "Every day is new."));
        assertEquals(shared.getString(R.string.an), ShadowToast.getTextOfLatestToast());
        assertTrue(shared.isFinishing());
    }
}
