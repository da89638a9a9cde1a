/*
 * Writes the whole wordbook table to a file in the app's external files directory on a background
 * thread, then reports the outcome with a toast. The single Boolean argument picks the format:
 * true gives a JSON document that ImportTask can read back, and false gives a tab-separated list
 * of words and meanings. doInBackground sets the backupDir field and onPostExecute reads it.
 * AsyncTask runs onPostExecute on the main thread after doInBackground returns. The fragment's
 * destroyed flag stops any toast once the fragment has detached.
 */
package com.tencent.me.translate2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.me.R;
import com.tencent.me.db.WordbookDbHelper;
import com.tencent.me.translate.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExportTask extends AsyncTask<Boolean, Integer, Boolean> {
    final WordbookFragment fragment;
    File backupDir;

    ExportTask(WordbookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Boolean... isJSON) {
        // Kept in a field rather than a local because onPostExecute puts this directory into the
        // success message.
        backupDir = FileUtils.getExternalFilesDir(fragment.getActivity(), "");
        WordbookDbHelper wordbookDbHelper = new WordbookDbHelper(fragment.getActivity());
        SQLiteDatabase sqLiteDatabase = wordbookDbHelper.getWritableDatabase();
        // Every column of every row is fetched, with no ordering, so entries come out in whatever
        // order the table returns them.
        Cursor cursor = sqLiteDatabase.query("wordbook", null, null, null, null, null, null);
        File backup;
        String backupStr;
        // Only the first argument is read; WordbookFragment calls execute(true) or execute(false)
        // to choose a branch.
        if (isJSON[0]) {
            // The document has the shape {"wordbook": [ ... ]} with one object per row, and
            // ImportTask looks fields up by these exact key names, so renaming a key here breaks
            // importing.
            backup = new File(backupDir, "backup.json");
            JSONObject backupJsonObject = new JSONObject();
            JSONArray wordbook = new JSONArray();
            while (cursor.moveToNext()) {
                JSONObject w = new JSONObject();
                try {
                    w.put("word", cursor.getString(cursor.getColumnIndex("word")));
                    w.put("phEn", cursor.getString(cursor.getColumnIndex("phEn")));
                    w.put("phAm", cursor.getString(cursor.getColumnIndex("phAm")));
                    w.put("phEnUrl", cursor.getString(cursor.getColumnIndex("phEnUrl")));
                    w.put("phAmUrl", cursor.getString(cursor.getColumnIndex("phAmUrl")));
                    w.put("mean", cursor.getString(cursor.getColumnIndex("mean")));
                    w.put("exchange", cursor.getString(cursor.getColumnIndex("exchange")));
                    // done is written as a number, not a string, and ImportTask reads it back with
                    // getInt.
                    w.put("done", cursor.getInt(cursor.getColumnIndex("done")));
                    w.put("sentence", cursor.getString(cursor.getColumnIndex("sentence")));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                wordbook.put(w);
            }
            cursor.close();
            sqLiteDatabase.close();

            try {
                backupJsonObject.put("wordbook", wordbook);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // toString() produces compact JSON, so the whole backup is written as a single line.
            backupStr = backupJsonObject.toString();
        } else {
            // Each row becomes one line, e.g. word apple with a two-line meaning "n. fruit" and
            // "adj. red" becomes apple, a tab, then "n. fruit adj. red" and a newline; newlines
            // inside the meaning are replaced by spaces so one entry never spans two lines.
            StringBuilder stringBuilder = new StringBuilder();
            while (cursor.moveToNext()) {
                stringBuilder.append(cursor.getString(cursor.getColumnIndex("word")));
                stringBuilder.append("\t");
                stringBuilder.append(cursor.getString(cursor.getColumnIndex("mean")).replace("\n", " "));
                stringBuilder.append("\n");
            }
            backupStr = stringBuilder.toString();
            cursor.close();
            sqLiteDatabase.close();
            // A different file name from the JSON backup, so each format keeps its own file;
            // FileWriter truncates an existing file, so exporting the same format again replaces
            // it.
            backup = new File(backupDir, "backup-anki.txt");
        }

        // Any write failure returns false, which leads to the long failure toast.
        try (FileWriter fileWriter = new FileWriter(backup);
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            bufferedWriter.write(backupStr);
            fileWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // destroyed is set in WordbookFragment.onDetach; checking it keeps getString and
        // getActivity from being used on a fragment that no longer has a host.
        if (!fragment.destroyed) {
            if (success) {
                // The message ends with the directory path, not the file name, since the file name
                // depends on the chosen format.
                String message = fragment.getString(R.string.as) + backupDir;
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.ar), Toast.LENGTH_LONG).show();
            }
        }
    }
}
