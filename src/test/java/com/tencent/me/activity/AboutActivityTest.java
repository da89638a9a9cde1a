/*
 * Robolectric tests of the About screen. The first test drives the feedback dialog through
 * sending, then uses the copy, link, dialog and animation rows and the up arrow. The second checks
 * the order in which the feedback form validates its fields.
 */
package com.tencent.me.activity;

import static com.tencent.me.TestSupport.startWeb;
import static com.tencent.me.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebStandIn;

/**
 * Job 18: the About screen, its feedback dialog and its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /**
     * Built in a field initializer, so each test gets a new activity, because JUnit creates a new
     * test instance for every test method.
     */
    private final AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();

    /**
     * Clicking the row only queues the dialog; idling the main looper lets it show before it is
     * taken as the latest dialog.
     */
    private AlertDialog feedbackDialog() {
        about.findViewById(R.id.co).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fills both fields and presses the positive button; when validation fails the dialog stays
     * open, so the second test fills the same dialog again and again.
     */
    private static void fill(AlertDialog dialog, String contact, String content) {
        ((EditText) dialog.findViewById(R.id.e1)).setText(contact);
        ((EditText) dialog.findViewById(R.id.e3)).setText(content);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void feedbackIsSentAndTheRowsOpenTheirPages() {
        // The web setup runs after the activity is built in the field initializer but before any
        // feedback request goes out.
        startWeb();
        assertEquals("Version 1.0 (1)", ((TextView) about.findViewById(R.id.cl)).getText().toString());
        AlertDialog dialog = feedbackDialog();
        // The content mixes &, % and + so the later checks show these characters reach the
        // server's parsed fields unchanged.
        fill(dialog, "me@mail.example", "Dictionary & wordbook work well, 100% + more");
        assertFalse(dialog.isShowing());
        // The reply arrives asynchronously, so the test polls until a toast exists instead of
        // asserting at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(about.getString(R.string.ax), ShadowToast.getTextOfLatestToast());
        // The recorded request is looked up by host, then by form field, so contact and content
        // must arrive as separately named fields.
        assertEquals("me@mail.example", WebStandIn.lastRequests.get("203.0.113.10").get("contact"));
        assertEquals("Dictionary & wordbook work well, 100% + more", WebStandIn.lastRequests.get("203.0.113.10").get("content"));

        // The copy row asks for confirmation first; the clipboard holds the address only after the
        // positive button and an idle looper.
        about.findViewById(R.id.cq).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = about.getSystemService(ClipboardManager.class);
        assertEquals("feedback@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The link row starts a view intent whose data is checked, while the next row only opens a
        // dialog.
        about.findViewById(R.id.cm).performClick();
        assertEquals("https://developer.example/app/", shadowOf(about).getNextStartedActivity().getData().toString());
        about.findViewById(R.id.cn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // This row starts an animation on a different view, R.id.ck, rather than opening a page.
        about.findViewById(R.id.cj).performClick();
        assertTrue(about.findViewById(R.id.ck).getAnimation() != null);

        // The toolbar's up arrow goes back to the main screen; closing is the system's part
        assertTrue(about.onSupportNavigateUp());
        assertEquals(MainActivity.class.getName(), about.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void feedbackChecksContactThenContentThenNetwork() {
        // An empty contact is reported first, and the content is not checked until the contact
        // passes.
        AlertDialog dialog = feedbackDialog();
        TextInputLayout contact = dialog.findViewById(R.id.e0);
        TextInputLayout content = dialog.findViewById(R.id.e2);
        fill(dialog, "", "");
        assertEquals(about.getString(R.string.am), contact.getError().toString());
        assertNull(content.getError());
        // Typing clears the error
        ((EditText) dialog.findViewById(R.id.e1)).setText("me");
        assertNull(contact.getError());

        // A single space counts as filled, so the checks test for empty text, not blank text.
        fill(dialog, " ", "");
        assertNull(contact.getError());
        assertEquals(about.getString(R.string.am), content.getError().toString());

        // With no active network both fields pass, a toast reports the missing connection and the
        // dialog stays open for another try.
        shadowOf(about.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        fill(dialog, " ", " ");
        assertEquals(about.getString(R.string.an), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Idles the looper so any work the last click posted runs before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
