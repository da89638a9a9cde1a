/*
 * Launches MainActivity with the daily intent action under Robolectric, lets the main looper run,
 * and waits until the sentence, word and news views are filled. The filled views are then checked
 * against rows of tab-separated test resources. Other tests reuse openDaily() to share the picture
 * and to save it under today's date in the public Pictures folder. They also check that a second
 * save on one day is refused, that the page reports a missing connection, and that the fetchers
 * return empty fields when the proxy refuses connections. The static controller keeps the last
 * launched activity so a test can drive its lifecycle afterwards.
 */
package com.tencent.me.translate2;

import static com.tencent.me.TestSupport.startWeb;
import static com.tencent.me.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.activity.MainActivity;
import com.tencent.me.model.DailySentence;
import com.tencent.me.model.DailyWord;
import com.tencent.me.model.NewsItem;
import com.tencent.me.translate.BingDictParser;
import com.tencent.me.translate.DailySentenceFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Scanner;

/**
 * Jobs 10 and 11: the daily page and its picture, against the web stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest {
    /**
     * Static so launch() can hand it to the test that pauses, stops and destroys the page while a
     * save is still running.
     */
    private static ActivityController<MainActivity> controller;

    private static MainActivity launch() {
        startWeb();
        // setup() takes the activity through create, start and resume; the custom action opens the
        // daily page, as the widget does.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent("com.tencent.me.launch.daily")).setup();
        MainActivity activity = controller.get();
        // Advances the main looper's clock by 400 ms, so work posted during startup with a delay
        // up to that runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    /** Opens the daily page as its widget does and waits until its fetches have ended. */
    public static MainActivity openDaily() {
        startWeb();
        // Granted before launch, so the page sees the permission from its first check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        // Each part of the condition can turn true at its own time, so all three are awaited: the
        // text that keys the news row, the " / " in the word line, and f1 becoming visible.
        waitFor(() -> text(activity, R.id.ev).length() > 0 && text(activity, R.id.f3).contains(" / ")
                && activity.findViewById(R.id.f1).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String snackbar(MainActivity activity) {
        // Idling first lets a queued snackbar attach its view; when none is shown the id finds
        // nothing and "" is returned.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    /**
     * Saves land in a TranslateIt folder in the public Pictures directory under a yyyy-MM-dd name,
     * so each day has one file name.
     */
    private static File todaysCopy() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "TranslateIt/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".jpg");
    }

    /** The stand-in's shipped row that starts with the given text. */
    private static String[] row(String file, String first) {
        // Reads the resource line by line and splits on tabs; column 0 is the key, and a missing
        // key fails the test with that key as the message.
        Scanner rows = new Scanner(DailyJobsTest.class.getResourceAsStream("/standin/" + file), "UTF-8");
        while (rows.hasNextLine()) {
            String[] row = rows.nextLine().split("\t");
            if (row[0].equals(first)) {
                return row;
            }
        }
        throw new AssertionError(first);
    }

    @Test
    public void dailyPageShowsSentenceWordAndNews() {
        MainActivity activity = openDaily();
        // The first line of the sentence view keys the row, and the view must show columns 0 and 1
        // on two lines.
        String[] sentence = row("daily.tsv", text(activity, R.id.d2).split("\n")[0]);
        assertEquals(sentence[0] + "\n" + sentence[1], text(activity, R.id.d2));
        // The text before " / " names the word; f4 and f6 must show its two phonetic columns in
        // brackets after their prefixes.
        String[] word = row("words.tsv", text(activity, R.id.f3).split(" / ")[0]);
        assertEquals("英 [" + word[1] + "]", text(activity, R.id.f4));
        assertEquals("美 [" + word[2] + "]", text(activity, R.id.f6));
        String[] news = row("news.tsv", text(activity, R.id.ev));
        assertEquals(news[1], text(activity, R.id.ew));
        assertEquals(news[3], text(activity, R.id.f0));
        // Ten times the stars, then integer division: 3.5 stars show as 3
        assertEquals((int) Float.parseFloat(news[2]), ((RatingBar) activity.findViewById(R.id.ey)).getNumStars());
        // Each of these image views must have received a drawable.
        for (int id : new int[]{R.id.d1, R.id.f8, R.id.f9, R.id.f_}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        // Both word recordings prepared
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f5).getVisibility() + activity.findViewById(R.id.f7).getVisibility());
        activity.findViewById(R.id.ev).performClick();
        // Clicking the news item starts an activity whose data string begins with the news link
        // prefix.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("http://cn.bing.com/dict/news/"));
    }

    @Test
    public void dailyPictureIsSharedAndSaved() throws Exception {
        MainActivity activity = openDaily();
        activity.findViewById(R.id.f2).performClick();
        // The share intent may be started after the click has returned, so the test waits for it;
        // the intent must carry a content URI for the copy in the external cache.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.tencent.me.provider/cache/shareImage.jpg", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(new File(activity.getExternalCacheDir(), "shareImage.jpg").exists());

        // A long press saves the picture; once the success snackbar shows, the dated copy must
        // match the downloaded pic.jpg byte for byte.
        activity.findViewById(R.id.d1).performLongClick();
        waitFor(() -> snackbar(activity).equals(activity.getString(R.string.cm)));
        assertArrayEquals(Files.readAllBytes(new File(activity.getFilesDir(), "pic.jpg").toPath()), Files.readAllBytes(todaysCopy().toPath()));
    }

    @Test
    public void aSaveEndsAfterThePageIsLeft() throws Exception {
        MainActivity activity = openDaily();
        // Found by its tag so the test can point picPath at a file it controls.
        DailyPicFragment fragment = (DailyPicFragment) activity.getSupportFragmentManager().findFragmentByTag("dailyPic");
        // The picture comes through a pipe, so the copy ends only when the test writes it
        File pipe = new File(activity.getCacheDir(), "pipe");
        // Opening a FIFO for reading blocks until a writer opens it, so the save stays in progress
        // while the activity is torn down.
        new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
        fragment.picPath = pipe.getPath();
        activity.findViewById(R.id.d1).performLongClick();
        // The page is destroyed while the copy is blocked, so the save must finish without a live
        // activity.
        controller.pause().stop().destroy();
        // Writing three bytes and closing the pipe lets the blocked copy read them and reach end
        // of stream.
        try (FileOutputStream out = new FileOutputStream(pipe)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The media-scanner broadcast marks the end of the save, after which the copy must hold
        // exactly the bytes written.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(todaysCopy().toPath()));
    }

    @Test
    public void secondSaveOnOneDayIsRefused() throws Exception {
        // A one-byte file made for today turns the long press into a second save on the same day.
        todaysCopy().getParentFile().mkdirs();
        Files.write(todaysCopy().toPath(), new byte[]{1});
        MainActivity activity = openDaily();
        activity.findViewById(R.id.d1).performLongClick();
        assertEquals(activity.getString(R.string.b1), snackbar(activity));
        // The refused save leaves the existing file unchanged.
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(todaysCopy().toPath()));
    }

    @Test
    public void withoutNetworkThePageSaysSoAndFetchesNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the page reports it in a snackbar and downloads nothing, so
        // pic.jpg never appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.an), snackbar(activity));
        assertFalse(new File(activity.getFilesDir(), "pic.jpg").exists());
    }

    @Test
    public void fetchersLeaveFieldsEmptyWhenNothingAnswers() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 0 binds a free port; closing the socket at once leaves no listener there, so
        // connections through that proxy are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            DailySentence daily = new DailySentenceFetcher().fetchDaily();
            // The concatenation is "" only if every field is empty, since a null would add the
            // text "null".
            assertEquals("", daily.getContent() + daily.getNote() + daily.getPictureUrl() + daily.getAudioUrl());
            DailyWord word = new BingDictParser().parseDailyWord();
            assertEquals("", word.getWord() + word.getPhoneticEn() + word.getAudioEnUrl() + word.getAudioAmUrl());
            // Three empty picture URLs, which FetchWordTask's downloads skip
            assertArrayEquals(new String[3], word.getImageUrls());
            NewsItem news = new BingDictParser().parseNews();
            assertEquals("", news.getTitle() + news.getLink() + news.getDifficulty());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
