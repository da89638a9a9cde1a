/*
 * Seeds the wordbook table with four words, two of them marked done, then opens the wordbook page
 * from the navigation drawer and waits for its list adapter. Helpers read the adapter's words in
 * order, pick a sort from the sort dialog, and fire contextual action-mode items reached by
 * reflection on the list view. Tests cover sorting, selection and deletion, the JSON and
 * tab-separated backups and their import, and a fresh table's columns against an upgraded one's.
 * They also cover the .apkg export and its intent, and the review dialog, which is started for
 * result; its result is passed back to the activity by hand.
 */
package com.tencent.me.translate2;

import static com.tencent.me.TestSupport.launchMain;
import static com.tencent.me.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.activity.MainActivity;
import com.tencent.me.activity.WordBookDialog;
import com.tencent.me.db.WordbookDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Jobs 6 to 9: the wordbook page, its review dialog, its backups and its Anki package.
 */
@RunWith(RobolectricTestRunner.class)
public class WordbookJobsTest {
    private MainActivity activity;
    private WordbookFragment fragment;
    /**
     * Kept by review() so the dialog's result can be delivered back against the same intent.
     */
    private Intent reviewIntent;

    @Before
    public void openWordbook() {
        activity = launchMain();
        // Each row holds word, meaning and done flag; book and run start as learned.
        for (String[] word : new String[][]{{"book", "n. 书", "1"}, {"apple", "n. 苹果", "0"}, {"run", "v. 跑", "1"}, {"day", "n. 天", "0"}}) {
            ContentValues values = new ContentValues();
            // The remaining text columns are set to empty strings rather than left unset.
            for (String column : new String[]{"phEn", "phAm", "phEnUrl", "phAmUrl", "exchange", "sentence"}) {
                values.put(column, "");
            }
            values.put("word", word[0]);
            values.put("mean", word[1]);
            values.put("done", Integer.parseInt(word[2]));
            // Each row gets its own helper and connection, closed before the next insert.
            SQLiteDatabase db = new WordbookDbHelper(activity).getWritableDatabase();
            db.insert("wordbook", null, values);
            db.close();
        }
        ((NavigationView) activity.findViewById(R.id.cw)).getMenu().performIdentifierAction(R.id.h0, 0);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("wordbook") != null);
        fragment = (WordbookFragment) activity.getSupportFragmentManager().findFragmentByTag("wordbook");
        // Waiting for the adapter keeps shown() and checked() from reading it before it is set.
        waitFor(() -> fragment.adapter != null);
    }

    private List<String> shown() {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            // Each item is a String array whose first slot is the word.
            words.add(((String[]) fragment.adapter.getItem(i))[0]);
        }
        return words;
    }

    private void sortBy(int choice) {
        // Opens a dialog from the options menu and clicks the row at index choice in its list.
        shadowOf(activity).clickMenuItem(R.id.ha);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, choice, choice);
    }

    private void action(int id) {
        // The contextual action mode is held in AbsListView's private mChoiceActionMode field, so
        // it is read by reflection; it is set once an item has been checked.
        ActionMode mode = ReflectionHelpers.getField(fragment.listView, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void listSortsSelectsAndDeletes() {
        // The default order is the reverse of insertion; sort 1 then orders the words
        // alphabetically.
        assertEquals(Arrays.asList("day", "run", "apple", "book"), shown());
        sortBy(1);
        assertEquals(Arrays.asList("apple", "book", "day", "run"), shown());

        // Checking book, row 1, and then inverting leaves every other row checked, so the delete
        // keeps only book.
        fragment.listView.setItemChecked(1, true);
        action(R.id.gx);
        assertEquals(Arrays.asList(true, false, true, true), checked());
        action(R.id.gy);
        assertEquals(Arrays.asList("book"), shown());

        // This item drops learned words; book, the only one left, is learned, so the list empties
        // and en becomes visible.
        shadowOf(activity).clickMenuItem(R.id.hf);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.en).getVisibility());
        assertTrue(shown().isEmpty());
    }

    private List<Boolean> checked() {
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            checked.add(fragment.listView.isItemChecked(i));
        }
        return checked;
    }

    @Test
    public void sortOrdersAndSelectAll() {
        // Sort 2 gives no fixed order, so only the set of words is compared.
        sortBy(2);
        assertEquals(new HashSet<>(Arrays.asList("apple", "book", "day", "run")), new HashSet<>(shown()));
        // Sort 0 brings back the default order, newest first.
        sortBy(0);
        assertEquals(Arrays.asList("day", "run", "apple", "book"), shown());

        // Checking the last row starts the action mode, and gw then checks every row.
        fragment.listView.setItemChecked(3, true);
        action(R.id.gw);
        assertEquals(Arrays.asList(true, true, true, true), checked());
        // Inverting everything leaves nothing checked
        action(R.id.gx);
        assertEquals(Arrays.asList(false, false, false, false), checked());
        // With nothing checked, the same item drops the learned run and book, leaving day and
        // apple.
        shadowOf(activity).clickMenuItem(R.id.hf);
        assertEquals(Arrays.asList("day", "apple"), shown());
    }

    @Test
    public void backupsAreWrittenAndImportedOnce() throws Exception {
        // Backups go to the app's external files root, and the toast must name that directory.
        File dir = activity.getExternalFilesDir("");
        shadowOf(activity).clickMenuItem(R.id.hb);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.as) + dir, ShadowToast.getTextOfLatestToast());
        // The hc item writes one line per row, word and meaning split by a tab, in insertion
        // order.
        shadowOf(activity).clickMenuItem(R.id.hc);
        waitFor(() -> new File(dir, "backup-anki.txt").exists());
        assertEquals(Arrays.asList("book\tn. 书", "apple\tn. 苹果", "run\tv. 跑", "day\tn. 天"),
                Files.readAllLines(new File(dir, "backup-anki.txt").toPath()));

        // Two words gone: the import brings back just those two
        fragment.listView.setItemChecked(0, true);
        fragment.listView.setItemChecked(1, true);
        // In the default order rows 0 and 1 are day and run; after they are deleted, the import
        // brings the list back to four words.
        action(R.id.gy);
        shadowOf(activity).clickMenuItem(R.id.he);
        waitFor(() -> shown().size() == 4);
        // The bn string is a format string taking the count of words imported, here 2.
        assertEquals(String.format(activity.getString(R.string.bn), 2), ShadowToast.getTextOfLatestToast());
    }

    private List<String> columns() {
        // The query is run only to read the column names from its cursor.
        SQLiteDatabase db = new WordbookDbHelper(activity).getReadableDatabase();
        List<String> columns = Arrays.asList(db.query("wordbook", null, null, null, null, null, null).getColumnNames());
        db.close();
        return columns;
    }

    @Test
    public void freshTableHasTheColumnsOfAnUpgradedOne() {
        List<String> fresh = columns();
        // Rebuilds the table by hand at version 2, so the next open through WordbookDbHelper
        // upgrades it; the resulting columns must equal a fresh table's, order included.
        activity.deleteDatabase("TranslateIt");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(activity.getDatabasePath("TranslateIt"), null);
        old.execSQL("create table wordbook(_id integer primary key autoincrement,word String,mean String,phEn String,phAm String,phEnUrl String,phAmUrl String,exchange String,sentence String,done integer)");
        old.setVersion(2);
        old.close();
        assertEquals(fresh, columns());
    }

    @Test
    public void importWithoutOrWithABrokenFile() throws Exception {
        // No backup.json exists yet, so the import reports c7.
        shadowOf(activity).clickMenuItem(R.id.he);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.c7), ShadowToast.getTextOfLatestToast());

        FileOutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(""), "backup.json"));
        // A backup whose only entry has a word and no other field; its import ends with bm as the
        // second toast.
        out.write("{\"wordbook\":[{\"word\":\"new\"}]}".getBytes());
        out.close();
        shadowOf(activity).clickMenuItem(R.id.he);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.bm), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ankiPackageHoldsEveryWordAndGoesToAnkiDroid() throws Exception {
        // Registers the flashcard app's handler so the export's intent can resolve and be started.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.ichi2.anki", "com.ichi2.anki.IntentHandler"));
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(R.id.hd);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ichi2.anki.IntentHandler", started.getComponent().getClassName());
        // The package is handed over as a content URI for the .apkg file in the external files
        // root.
        assertEquals("content://com.tencent.me.provider/files/TranslateIt.apkg", started.getData().toString());

        SQLiteDatabase anki = exportedCollection();
        // Notes are read in id order, which must match the wordbook's insertion order; each note
        // joins word and meaning with the unit separator character.
        Cursor notes = anki.rawQuery("select flds, guid from notes order by id", null);
        List<String> fields = new ArrayList<>();
        List<String> guids = new ArrayList<>();
        while (notes.moveToNext()) {
            fields.add(notes.getString(0));
            guids.add(notes.getString(1));
        }
        notes.close();
        assertEquals(Arrays.asList("book\u001fn. 书", "apple\u001fn. 苹果", "run\u001fv. 跑", "day\u001fn. 天"), fields);
        // All four notes must have a card in queue 0.
        Cursor cards = anki.rawQuery("select count(*) from cards join notes on cards.nid = notes.id where cards.queue = 0", null);
        cards.moveToFirst();
        assertEquals(4, cards.getInt(0));
        cards.close();
        anki.close();

        // Without AnkiDroid a toast says so; the package, made again, keeps each word's guid
        shadowOf(activity.getPackageManager()).removeActivity(new ComponentName("com.ichi2.anki", "com.ichi2.anki.IntentHandler"));
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.hd);
        waitFor(() -> activity.getString(R.string.a3).equals(ShadowToast.getTextOfLatestToast()));
        // The rebuilt package must give each note the same guid as before, in the same id order.
        anki = exportedCollection();
        notes = anki.rawQuery("select guid from notes order by id", null);
        for (String guid : guids) {
            notes.moveToNext();
            assertEquals(guid, notes.getString(0));
        }
        notes.close();
        anki.close();
    }

    /** The collection inside the exported package, whose media list is empty. */
    private SQLiteDatabase exportedCollection() throws java.io.IOException {
        // The collection entry is copied to a cache file so SQLiteDatabase can open it by path,
        // read-only.
        ZipFile zip = new ZipFile(new File(activity.getExternalFilesDir(""), "TranslateIt.apkg"));
        assertEquals("{}", new String(readAll(zip.getInputStream(new ZipEntry("media")))));
        File collection = new File(activity.getCacheDir(), "read.anki2");
        FileOutputStream copy = new FileOutputStream(collection);
        copy.write(readAll(zip.getInputStream(new ZipEntry("collection.anki2"))));
        copy.close();
        zip.close();
        return SQLiteDatabase.openDatabase(collection.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    private WordBookDialog review(int position) {
        // Earlier intents are cleared, so the next started one is the review dialog's.
        shadowOf(activity).clearNextStartedActivities();
        fragment.listView.performItemClick(null, position, position);
        reviewIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The dialog activity is built from the captured intent, apart from the main activity.
        return Robolectric.buildActivity(WordBookDialog.class, reviewIntent).setup().get();
    }

    private static void swipe(WordBookDialog dialog, float from, float to) {
        // Sends a down and an up event at x positions from and to; the distance and direction
        // between them decide whether the card moves.
        View root = dialog.findViewById(R.id.e4);
        View.OnTouchListener listener = shadowOf(root).getOnTouchListener();
        listener.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 50, 0));
        listener.onTouch(root, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, to, 50, 0));
    }

    private static String word(WordBookDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.fc)).getText().toString();
    }

    @Test
    public void reviewStepsMarksLearnedAndReturnsUnstarredWords() {
        // Position 2 in the default order is apple; a 100 px swipe to the left moves on to book.
        WordBookDialog dialog = review(2);
        assertEquals("apple", word(dialog));
        swipe(dialog, 300, 200);
        assertEquals("book", word(dialog));

        // e6 opens the answer input; typing the shown word and confirming gives toast aj and hides
        // e6.
        dialog.findViewById(R.id.e6).performClick();
        ((EditText) dialog.findViewById(R.id.e9)).setText("book");
        dialog.findViewById(R.id.e_).performClick();
        assertEquals(dialog.getString(R.string.aj), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.e6).getVisibility());

        // After fb and e7, the dialog's result is handed to the activity by hand, and the list no
        // longer holds book.
        dialog.findViewById(R.id.fb).performClick();
        dialog.findViewById(R.id.e7).performClick();
        shadowOf(activity).receiveResult(reviewIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals(Arrays.asList("day", "run", "apple"), shown());
    }

    @Test
    public void reviewEndsAndAnswers() {
        // Position 0 is day, the first word, so swiping right stays on day and shows toast c8.
        WordBookDialog dialog = review(0);
        swipe(dialog, 200, 300);
        assertEquals("day", word(dialog));
        assertEquals(dialog.getString(R.string.c8), ShadowToast.getTextOfLatestToast());
        // Both learned words show no mark button, the others do
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.e6).getVisibility());
        // Three left swipes walk through run and apple to book, the last word, whose e6 is
        // INVISIBLE because book is learned.
        for (int i = 0; i < 3; i++) {
            swipe(dialog, 300, 200);
        }
        assertEquals("book", word(dialog));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.e6).getVisibility());
        // One more left swipe past the last word gives the second toast.
        swipe(dialog, 300, 200);
        assertEquals(2, ShadowToast.shownToastCount());
        // 60 px is no swipe yet
        swipe(dialog, 240, 300);
        assertEquals("book", word(dialog));
        assertEquals(2, ShadowToast.shownToastCount());

        // A 100 px swipe to the right goes back to apple.
        swipe(dialog, 200, 300);
        // The input opened and closed again gives the card back
        dialog.findViewById(R.id.e6).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.fj).getVisibility());
        dialog.findViewById(R.id.e6).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fj).getVisibility());
        dialog.findViewById(R.id.e6).performClick();
        EditText answer = dialog.findViewById(R.id.e9);
        // An answer differing in case is rejected: the confirm button gets a rotate animation and
        // the text stays.
        answer.setText("Apple");
        dialog.findViewById(R.id.e_).performClick();
        assertTrue(dialog.findViewById(R.id.e_).getAnimation() instanceof RotateAnimation);
        assertEquals("Apple", answer.getText().toString());
        // The exact word is accepted, clears the input and stores done as 1 for apple.
        answer.setText("apple");
        dialog.findViewById(R.id.e_).performClick();
        assertEquals("", answer.getText().toString());
        Cursor done = new WordbookDbHelper(activity).getReadableDatabase().query("wordbook", new String[]{"done"}, "word=?", new String[]{"apple"}, null, null, null);
        assertTrue(done.moveToFirst());
        assertEquals(1, done.getInt(0));
        done.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
