/*
 * Tests the app's background jobs: the copy-to-translate service, the floating bubble service, the
 * ongoing notification with its reply and cancel actions, and what a boot broadcast restores.
 * Services are switched on from the main screen's drawer, then built from the intent the app asked
 * to start. Each is registered so the After method destroys it. Bubbles are read from the window
 * manager's added views, and result screens are built from the last started activity intent.
 * Static running flags, stored preferences and the saved bubble position carry state between
 * steps, so the order of launches, stops and destroys within a test matters.
 */
package com.tencent.me.service;

import static com.tencent.me.TestSupport.launchMain;
import static com.tencent.me.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.activity.MainActivity;
import com.tencent.me.activity.ResultActivity;
import com.tencent.me.broadcast.NotificationReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 13 to 16: copy to translate, the floating window, the notification and boot.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Every controller the tests build goes here, so stopServices can destroy it after the test,
     * even on failure.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @After
    public void stopServices() {
        // Destroying the services keeps their static running state and their windows from leaking
        // into the next test.
        for (ServiceController<?> service : services) {
            service.destroy();
        }
    }

    private static SwitchCompat drawerSwitch(MainActivity main, int item) {
        return (SwitchCompat) ((NavigationView) main.findViewById(R.id.cw)).getMenu().findItem(item).getActionView();
    }

    /** Launches the main screen and flips the drawer switch of the given items. */
    private void flip(int... items) {
        // Clearing the started activities drops whatever the launch itself started, so later
        // checks see only what the switches or bubbles cause.
        MainActivity main = launchMain();
        shadowOf(app).clearNextStartedActivities();
        for (int item : items) {
            drawerSwitch(main, item).performClick();
        }
    }

    /** Creates and starts the service that the app asked to start last. */
    private <T extends Service> ServiceController<T> startRequested(Class<T> type) {
        // Consumes the oldest unread started-service intent. The class check fails early if the
        // app started a different service first.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The 0 and 1 given to startCommand are the flags and start id passed to onStartCommand.
        ServiceController<T> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        services.add(service);
        return service;
    }

    private View bubble() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // Only the most recently added window counts, and only an ImageView is taken as the
        // bubble; anything else gives null.
        View last = views.isEmpty() ? null : views.get(views.size() - 1);
        return last instanceof ImageView ? last : null;
    }

    private ActivityController<ResultActivity> openStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ResultActivity.class, intent).setup();
    }

    private static String shown(ResultActivity activity, int id) {
        // Waits until the view exists and is visible, since results arrive after background work.
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void boot() {
        // Broadcast delivery is posted to the main looper, so idling runs the receiver before the
        // caller checks.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
    }

    @Test
    public void copiedTextBringsAShortLivedBubbleThatOpensItsResult() {
        flip(R.id.h2);
        startRequested(CopyTranslateService.class);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "apple"));
        // A copied text shows the bubble at once, and after four seconds of looper time the bubble
        // has removed itself.
        assertNotNull(bubble());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(bubble());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "Hello world"));
        // Tapping removes the bubble and starts ResultActivity for the copied text, whose
        // translation appears in R.id.ek.
        bubble().performClick();
        assertNull(bubble());
        ActivityController<ResultActivity> screen = openStarted();
        assertEquals("你好 世界", shown(screen.get(), R.id.ek));

        // The screen is still open when the next copied text's bubble is tapped
        clipboard.setPrimaryClip(ClipData.newPlainText("", "good"));
        bubble().performClick();
        // The already open screen receives the new intent through newIntent instead of being built
        // again, and R.id.fc follows the newest copied text.
        screen.newIntent(shadowOf(app).getNextStartedActivity());
        waitFor(() -> screen.get().findViewById(R.id.fc) != null
                && "good".equals(((TextView) screen.get().findViewById(R.id.fc)).getText().toString()));
    }

    @Test
    public void floatingBubbleOpensTheResultScreen() {
        flip(R.id.h4);
        startRequested(FloatWindowService.class);
        View bubble = bubble();
        bubble.performClick();
        // Unlike the copy bubble, the floating one stays in place after a tap.
        assertEquals(bubble, bubble());
        ResultActivity result = openStarted().get();
        ((EditText) result.findViewById(R.id.ef)).setText("apple");
        result.findViewById(R.id.eh).performClick();
        // The text typed on the result screen is echoed into R.id.fc after the search.
        assertEquals("apple", shown(result, R.id.fc));
    }

    @Test
    public void notificationReplyShowsTheResultAndCancelRemovesIt() {
        flip(R.id.h3);
        Notification notification = shadowOf(notifications).getNotification(101);
        // The notification is posted under id 101 and must be ongoing.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // actions[1] carries the remote input. The typed text is added under its result key, the
        // way a reply from the notification shade would be.
        Notification.Action search = notification.actions[1];
        Bundle typed = new Bundle();
        typed.putCharSequence("translateit_extra_text_input", "Hello world");
        Intent reply = new Intent();
        RemoteInput.addResultsToIntent(search.getRemoteInputs(), reply, typed);
        send(search, reply);
        // The reply's broadcast asks for NotificationTranslateService, which then starts
        // ResultActivity.
        startRequested(NotificationTranslateService.class);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ResultActivity result = openStarted().get();
        // The input field shows the reply in lower case, and its translation appears in R.id.ek.
        assertEquals("hello world", shown(result, R.id.ef));
        assertEquals("你好 世界", shown(result, R.id.ek));

        // In result-only mode a known word gives the translation's toast and no entry
        preferences.edit().putBoolean(app.getString(R.string.ex), true).apply();
        // With the R.string.ex preference on, a word gives a toast with its translation, and the
        // started screen finishes at once.
        typed.putCharSequence("translateit_extra_text_input", "world");
        RemoteInput.addResultsToIntent(search.getRemoteInputs(), reply, typed);
        send(search, reply);
        startRequested(NotificationTranslateService.class);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(openStarted().get().isFinishing());
        assertEquals("世界", ShadowToast.getTextOfLatestToast());

        // actions[0] removes notification 101 and records the choice as enable_notification set to
        // false.
        send(notification.actions[0], null);
        assertNull(shadowOf(notifications).getNotification(101));
        assertFalse(preferences.getBoolean("enable_notification", true));
    }

    private void send(Notification.Action action, Intent fillIn) {
        try {
            // When the pending intent is sent, the fill-in intent is merged into its own intent; a
            // null fill-in sends it unchanged.
            action.actionIntent.send(app, 0, fillIn);
        } catch (android.app.PendingIntent.CanceledException e) {
            // A cancelled pending intent fails the test rather than passing silently.
            throw new AssertionError(e);
        }
        idle();
    }

    @Test
    public void bootBringsBackTheChosenNotification() {
        preferences.edit().putBoolean("enable_notification", true).apply();
        // With only enable_notification stored, boot reposts notification 101 with the R.string.ca
        // text.
        boot();
        assertEquals(app.getString(R.string.ca), shadowOf(notifications).getNotification(101)
                .extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void servicesRunFromStartToStopAndTheDrawerShowsIt() {
        flip(R.id.h2, R.id.h4);
        ServiceController<CopyTranslateService> copy = startRequested(CopyTranslateService.class);
        ServiceController<FloatWindowService> window = startRequested(FloatWindowService.class);
        // isRunning is read statically from each class. It is true once both services are started
        // and false after both are destroyed.
        assertTrue(CopyTranslateService.isRunning() && FloatWindowService.isRunning());

        MainActivity again = launchMain();
        assertTrue(drawerSwitch(again, R.id.h2).isChecked() && drawerSwitch(again, R.id.h4).isChecked());
        // Turning the switches off asks to stop the services in the order clicked, copy first.
        drawerSwitch(again, R.id.h2).performClick();
        drawerSwitch(again, R.id.h4).performClick();
        assertEquals(CopyTranslateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The controllers are destroyed by hand below, so the list is emptied to keep stopServices
        // from destroying them a second time.
        services.clear();
        copy.destroy();
        window.destroy();
        assertFalse(CopyTranslateService.isRunning() || FloatWindowService.isRunning());
        assertNull(bubble());
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "apple"));
        // With the copy service gone, copying text no longer brings a bubble.
        assertNull(bubble());
        MainActivity last = launchMain();
        assertFalse(drawerSwitch(last, R.id.h2).isChecked() || drawerSwitch(last, R.id.h4).isChecked());
        // Both switch states are kept in preferences. The reads pass true as the default, so a
        // missing key would fail the check.
        assertFalse(preferences.getBoolean("enable_copy_translate", true) || preferences.getBoolean("enable_float_windows", true));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment and no meta keys are set; idling runs
        // whatever the touch posts.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    @Test
    public void aDraggedBubbleMovesAndOpensNothingWhileATapOpens() {
        // The service is created but not started, and the bubble appears on create alone.
        services.add(Robolectric.buildService(FloatWindowService.class).create());
        View bubble = bubble();
        touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bubble, MotionEvent.ACTION_MOVE, 60, 70);
        // A release after a move counts as a drag: nothing starts, and the window keeps the
        // position the drag gave it, x -4 and y 6.
        touch(bubble, MotionEvent.ACTION_UP, 60, 70);
        assertNull(shadowOf(app).getNextStartedActivity());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        assertEquals(-4, params.x);
        assertEquals(6, params.y);

        touch(bubble, MotionEvent.ACTION_DOWN, 20, 20);
        // A down and an up at the same point count as a tap, and they start the widget action.
        touch(bubble, MotionEvent.ACTION_UP, 20, 20);
        assertEquals("com.tencent.me.action.widget", shadowOf(app).getNextStartedActivity().getAction());

        // The next bubble starts where the last drag left one
        services.remove(0).destroy();
        // A new service instance places its bubble where the previous one was dragged, so the
        // position outlives the service.
        services.add(Robolectric.buildService(FloatWindowService.class).create());
        params = (WindowManager.LayoutParams) bubble().getLayoutParams();
        assertEquals(-4, params.x);
        assertEquals(6, params.y);
    }

    @Test
    public void theReceiverIgnoresAnUnknownActionAndAReplyWithoutText() {
        preferences.edit().putBoolean("enable_notification", true).apply();
        boot();
        // Both actions reach NotificationReceiver with no extras. Neither may cancel the
        // notification, change the stored choice or start a service.
        app.sendBroadcast(new Intent("com.tencent.me.notification.action.open").setClass(app, NotificationReceiver.class));
        app.sendBroadcast(new Intent("com.tencent.me.notification.action.search").setClass(app, NotificationReceiver.class));
        idle();
        assertTrue(preferences.getBoolean("enable_notification", false));
        assertNotNull(shadowOf(notifications).getNotification(101));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void bootRestartsTheChosenServicesOnlyBeforeAndroidO() {
        preferences.edit().putBoolean("enable_copy_translate", true).putBoolean("enable_float_windows", false).apply();
        boot();
        // At the test's own SDK level, a stored copy-translate choice is not restarted on boot.
        assertNull(shadowOf(app).getNextStartedService());

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 25 for this boot only and restored in finally, because the static
        // field would otherwise stay changed for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            preferences.edit().putBoolean("enable_notification", true).apply();
            boot();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Only the enabled copy-translate service is started, exactly once, and the notification
        // is posted alongside it.
        assertEquals(CopyTranslateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(shadowOf(notifications).getNotification(101));
    }
}
