/*
 * Builds an Anki .apkg package from the wordbook table. A fresh SQLite collection is written in
 * the cache directory with one note and one new card per word, then zipped with an empty media map
 * into the target file. export keeps the context and file in fields and starts a thread on this
 * Runnable, so run reads them there. Success or failure reaches the StatusListener on that
 * background thread.
 */
package com.tencent.me.translate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.me.db.WordbookDbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 导出 Anki 卡组：collection.anki2（Anki 的 SQLite 集合，一个问答笔记类型与一个牌组）与 media
 */
public class ApkgExporter implements Runnable {
    /**
     * Fixed ids for the exported deck and note type; notes, cards, the model and the collection
     * conf all refer to them, so they must agree.
     */
    private static final long DECK_ID = 1500000000000L;
    private static final long MODEL_ID = 1500000000001L;
    private final StatusListener listener;
    private Context context;
    private File file;

    public ApkgExporter(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the whole wordbook to file on a background thread; onExported gets its path on
     * success, onFailure tells of a failure.
     */
    public void export(Context context, File file) {
        this.context = context;
        this.file = file;
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            // Both callbacks run on the export thread, so a listener that touches views must post
            // to the main thread.
            write(context, file);
            listener.onExported(file.getPath());
        } catch (IOException | JSONException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            listener.onFailure();
        }
    }

    private void write(Context context, File file) throws IOException, JSONException, NoSuchAlgorithmException {
        File collection = new File(context.getCacheDir(), "collection.anki2");
        // Removed first so the create table statements in createCollection start from an empty
        // database instead of failing on tables left by an earlier export.
        collection.delete();
        SQLiteDatabase anki = SQLiteDatabase.openOrCreateDatabase(collection, null);
        try {
            createCollection(anki);
            SQLiteDatabase wordbook = new WordbookDbHelper(context).getReadableDatabase();
            // Ordered by _id, so cards keep the wordbook's order.
            Cursor cursor = wordbook.query("wordbook", null, null, null, null, null, "_id");
            // Note ids are now plus the row position, so each is unique within the export: with
            // now = 1,000,000 ms the third word gets id 1,000,002.
            long now = System.currentTimeMillis();
            int position = 0;
            while (cursor.moveToNext()) {
                String word = cursor.getString(cursor.getColumnIndex("word"));
                String back = join(cursor, "phEn", "phAm", "mean", "exchange");
                addNote(anki, now + position, position, word, back);
                position++;
            }
            cursor.close();
            wordbook.close();
            // The conf was first written with zero notes; here nextPos follows the last due
            // number, e.g. 3 words give due 1 to 3 and nextPos 4.
            anki.execSQL("update col set conf = ?", new Object[]{collectionConf(position).toString()});
        } finally {
            // Closed before zipping so everything written is in the file that gets copied.
            anki.close();
        }
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        try {
            zip.putNextEntry(new ZipEntry("collection.anki2"));
            InputStream in = new FileInputStream(collection);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                zip.write(buffer, 0, read);
            }
            in.close();
            zip.closeEntry();
            // The media entry is a JSON map of media files; the package carries none, so it is {}.
            zip.putNextEntry(new ZipEntry("media"));
            zip.write("{}".getBytes("UTF-8"));
            zip.closeEntry();
        } finally {
            zip.close();
        }
    }

    /**
     * The back of a card: the non-empty columns, one a line.
     */
    private static String join(Cursor cursor, String... columns) {
        StringBuilder back = new StringBuilder();
        for (String column : columns) {
            String value = cursor.getString(cursor.getColumnIndex(column));
            if (value != null && !value.isEmpty()) {
                // Fields are HTML, so line breaks inside a value become <br> too; e.g. phEn "a",
                // phAm null and mean "x\ny" give "a<br>x<br>y", and all-empty columns give "".
                back.append(back.length() == 0 ? "" : "<br>").append(value.replace("\n", "<br>"));
            }
        }
        return back.toString();
    }

    private static void addNote(SQLiteDatabase anki, long id, int position, String front, String back) throws NoSuchAlgorithmException {
        // The SHA-1 of the word feeds both guid and csum.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(front.getBytes());
        ContentValues note = new ContentValues();
        note.put("id", id);
        // Taken from the word, so a later export updates its note in Anki instead of adding one
        note.put("guid", String.format("%040x", new BigInteger(1, sha1)).substring(0, 10));
        note.put("mid", MODEL_ID);
        // Modification time in seconds, derived from the millisecond id.
        note.put("mod", id / 1000);
        // usn -1 marks the row as changed locally and not yet synced.
        note.put("usn", -1);
        note.put("tags", "");
        // The two fields in model order, Front then Back, separated by the 0x1f unit separator.
        note.put("flds", front + "\u001f" + back);
        note.put("sfld", front);
        // Shifting the 160-bit digest right by 128 leaves its top 32 bits, the first eight hex
        // digits, used as the checksum of the sort field.
        note.put("csum", new BigInteger(1, sha1).shiftRight(128).longValue());
        note.put("flags", 0);
        note.put("data", "");
        anki.insert("notes", null, note);
        ContentValues card = new ContentValues();
        // The card id equals its note id; they live in separate tables, and nid links the card to
        // the note.
        card.put("id", id);
        card.put("nid", id);
        card.put("did", DECK_ID);
        card.put("ord", 0);
        card.put("mod", id / 1000);
        card.put("usn", -1);
        // type and queue 0 make it a new card, and due is then its place in the new queue,
        // starting at 1.
        card.put("type", 0);
        card.put("queue", 0);
        card.put("due", position + 1);
        card.put("ivl", 0);
        card.put("factor", 0);
        card.put("reps", 0);
        card.put("lapses", 0);
        card.put("left", 0);
        card.put("odue", 0);
        card.put("odid", 0);
        card.put("flags", 0);
        card.put("data", "");
        anki.insert("cards", null, card);
    }

    private static void createCollection(SQLiteDatabase anki) throws JSONException {
        // The collection tables and indexes are created here because the database starts empty;
        // the schema matches the ver value stored below.
        anki.execSQL("create table col (id integer primary key, crt integer not null, mod integer not null, scm integer not null, ver integer not null, dty integer not null, usn integer not null, ls integer not null, conf text not null, models text not null, decks text not null, dconf text not null, tags text not null)");
        anki.execSQL("create table notes (id integer primary key, guid text not null, mid integer not null, mod integer not null, usn integer not null, tags text not null, flds text not null, sfld integer not null, csum integer not null, flags integer not null, data text not null)");
        anki.execSQL("create table cards (id integer primary key, nid integer not null, did integer not null, ord integer not null, mod integer not null, usn integer not null, type integer not null, queue integer not null, due integer not null, ivl integer not null, factor integer not null, reps integer not null, lapses integer not null, left integer not null, odue integer not null, odid integer not null, flags integer not null, data text not null)");
        anki.execSQL("create table revlog (id integer primary key, cid integer not null, usn integer not null, ease integer not null, ivl integer not null, lastIvl integer not null, factor integer not null, time integer not null, type integer not null)");
        anki.execSQL("create table graves (usn integer not null, oid integer not null, type integer not null)");
        anki.execSQL("create index ix_notes_csum on notes (csum)");
        anki.execSQL("create index ix_cards_nid on cards (nid)");
        anki.execSQL("create index ix_cards_sched on cards (did, queue, due)");
        anki.execSQL("create index ix_revlog_cid on revlog (cid)");
        long now = System.currentTimeMillis();
        JSONObject models = new JSONObject().put(String.valueOf(MODEL_ID), model(now));
        // A Default deck with id 1 sits beside the exported deck; both use deck options 1 from
        // dconf.
        JSONObject decks = new JSONObject().put("1", deck(1, "Default", now)).put(String.valueOf(DECK_ID), deck(DECK_ID, "TranslateIt", now));
        JSONObject dconf = new JSONObject().put("1", deckConf());
        ContentValues col = new ContentValues();
        col.put("id", 1);
        // crt is in seconds while mod and scm are in milliseconds.
        col.put("crt", now / 1000);
        col.put("mod", now);
        col.put("scm", now);
        col.put("ver", 11);
        col.put("dty", 0);
        col.put("usn", 0);
        col.put("ls", 0);
        // Written with zero notes here; write sets the conf again once the notes are counted.
        col.put("conf", collectionConf(0).toString());
        col.put("models", models.toString());
        col.put("decks", decks.toString());
        col.put("dconf", dconf.toString());
        col.put("tags", "{}");
        anki.insert("col", null, col);
    }

    private static JSONObject collectionConf(int notes) throws JSONException {
        // nextPos is the due number the next new card gets, one past the notes exported.
        return new JSONObject().put("nextPos", notes + 1).put("estTimes", true)
                .put("activeDecks", new JSONArray().put(DECK_ID)).put("sortType", "noteFld")
                .put("timeLim", 0).put("sortBackwards", false).put("addToCur", true)
                .put("curDeck", DECK_ID).put("newBury", true).put("newSpread", 0)
                .put("dueCounts", true).put("curModel", String.valueOf(MODEL_ID)).put("collapseTime", 1200);
    }

    private static JSONObject model(long now) throws JSONException {
        JSONArray fields = new JSONArray()
                .put(field("Front", 0))
                .put(field("Back", 1));
        // The question shows Front; the answer repeats the question, a rule, then Back.
        JSONObject template = new JSONObject().put("name", "Card 1").put("ord", 0)
                .put("qfmt", "{{Front}}").put("afmt", "{{FrontSide}}<hr id=answer>{{Back}}")
                .put("did", JSONObject.NULL).put("bqfmt", "").put("bafmt", "");
        // sortf 0 sorts by Front, matching sfld in addNote; req says template 0 needs field 0,
        // Front, to be filled.
        return new JSONObject().put("id", MODEL_ID).put("name", "TranslateIt").put("type", 0)
                .put("mod", now / 1000).put("usn", -1).put("sortf", 0).put("did", DECK_ID)
                .put("tmpls", new JSONArray().put(template)).put("flds", fields)
                .put("css", ".card { font-family: arial; font-size: 20px; text-align: center; }")
                .put("latexPre", "\\documentclass[12pt]{article}\n\\begin{document}\n")
                .put("latexPost", "\\end{document}").put("tags", new JSONArray())
                .put("vers", new JSONArray())
                .put("req", new JSONArray().put(new JSONArray().put(0).put("all").put(new JSONArray().put(0))));
    }

    private static JSONObject field(String name, int ord) throws JSONException {
        // Field settings shared by Front and Back; only name and ord differ.
        return new JSONObject().put("name", name).put("ord", ord).put("sticky", false)
                .put("rtl", false).put("font", "Arial").put("size", 20).put("media", new JSONArray());
    }

    private static JSONObject deck(long id, String name, long now) throws JSONException {
        // One [0, 0] array serves all four day counters, which start at zero.
        JSONArray today = new JSONArray().put(0).put(0);
        return new JSONObject().put("id", id).put("name", name).put("desc", "")
                .put("mod", now / 1000).put("usn", -1).put("collapsed", false)
                .put("newToday", today).put("revToday", today).put("lrnToday", today)
                .put("timeToday", today).put("dyn", 0).put("extendNew", 10).put("extendRev", 50)
                .put("conf", 1);
    }

    private static JSONObject deckConf() throws JSONException {
        // New cards step through 1 and 10 minute delays, at most 20 a day.
        JSONObject newCards = new JSONObject().put("delays", new JSONArray().put(1).put(10))
                .put("ints", new JSONArray().put(1).put(4).put(7)).put("initialFactor", 2500)
                .put("order", 1).put("perDay", 20).put("bury", true);
        JSONObject review = new JSONObject().put("perDay", 100).put("ease4", 1.3)
                .put("fuzz", 0.05).put("ivlFct", 1).put("maxIvl", 36500).put("bury", true)
                .put("minSpace", 1);
        JSONObject lapse = new JSONObject().put("delays", new JSONArray().put(10)).put("mult", 0)
                .put("minInt", 1).put("leechFails", 8).put("leechAction", 0);
        return new JSONObject().put("id", 1).put("name", "Default").put("new", newCards)
                .put("rev", review).put("lapse", lapse).put("maxTaken", 60).put("timer", 0)
                .put("autoplay", true).put("replayq", true).put("mod", 0).put("usn", 0)
                .put("dyn", false);
    }
}
