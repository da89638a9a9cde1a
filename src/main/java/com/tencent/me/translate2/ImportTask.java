/*
 * Merges entries from backup.json in the app's external files directory into the wordbook table on
 * a background thread, then shows a result and reloads the list. doInBackground returns one of
 * three Boolean values: null when the file does not exist, false when reading or parsing fails,
 * and true otherwise. The importedCount field is filled in the background and read by
 * onPostExecute to build the message. The fragment's destroyed flag suppresses all feedback after
 * the fragment detaches.
 */
package com.tencent.me.translate2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.me.R;
import com.tencent.me.db.WordbookDbHelper;
import com.tencent.me.translate.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImportTask extends AsyncTask<String, Integer, Boolean> {
    final WordbookFragment fragment;
    int importedCount = 0;

    ImportTask(WordbookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        StringBuilder json;
        // Same directory and file name that ExportTask uses in JSON mode, so this reads what that
        // export writes.
        File backupDir = FileUtils.getExternalFilesDir(fragment.getActivity(), "");
        WordbookDbHelper wordbookDbHelper = new WordbookDbHelper(fragment.getActivity());
        SQLiteDatabase sqLiteDatabase = wordbookDbHelper.getWritableDatabase();
        File backupFile = new File(backupDir, "backup.json");
        if (!backupFile.exists()) {
            sqLiteDatabase.close();
            // Returns null, not false, so onPostExecute can show a separate message for a missing
            // file.
            return null;
        }
        BufferedReader reader = null;
        json = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(backupFile));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators; in valid JSON, line breaks only appear
                // between tokens, and ExportTask's output is a single line anyway.
                json.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            sqLiteDatabase.close();
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Cursor c = null;
        try {
            JSONObject root = new JSONObject(json.toString());
            // Throws JSONException, and so returns false, when the text is not JSON or the root
            // has no wordbook array.
            JSONArray wordbook = root.getJSONArray("wordbook");
            for (int i = 0; i < wordbook.length(); i++) {
                JSONObject book = wordbook.getJSONObject(i);
                String word = book.getString("word");
                // The word is looked up first so an entry already in the table is skipped, never
                // inserted twice or overwritten; only the word column is fetched because only the
                // row count matters.
                c = sqLiteDatabase.query("wordbook", new String[]{"word"}, "word=?", new String[]{word}, null, null, null);
                if (c.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("word", word);
                    // These keys are all required: getString or getInt throws JSONException when
                    // one is missing, which ends the whole import with false.
                    values.put("phEn", book.getString("phEn"));
                    values.put("phAm", book.getString("phAm"));
                    values.put("phEnUrl", book.getString("phEnUrl"));
                    values.put("phAmUrl", book.getString("phAmUrl"));
                    values.put("mean", book.getString("mean"));
                    values.put("exchange", book.getString("exchange"));
                    int done = book.getInt("done");
                    values.put("done", done);
                    // sentence is optional; when it is absent, that column is simply left out of
                    // the insert.
                    if(book.has("sentence")){
                        values.put("sentence",book.getString("sentence"));
                    }
                    sqLiteDatabase.insert("wordbook", null, values);
                    // Counts only newly inserted rows; for example, a file of five entries where
                    // two words already exist gives 3.
                    importedCount += 1;
                }
                c.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
            sqLiteDatabase.close();
            return false;
        }
        sqLiteDatabase.close();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (!fragment.destroyed) {
            // This check must come before if (success), because unboxing null there would throw
            // NullPointerException in the missing-file case.
            if(success == null){
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.c7), Toast.LENGTH_SHORT).show();
                return;
            }
            if (success) {
                String msg = String.format(fragment.getString(R.string.bn), importedCount);
                Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
                // The list is reloaded only after a successful import, so the new rows show up
                // right away.
                fragment.refreshList();
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.bm), Toast.LENGTH_LONG).show();
            }
        }
    }
}
