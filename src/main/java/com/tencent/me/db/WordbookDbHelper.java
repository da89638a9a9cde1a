/*
 * Creates and migrates the SQLite database TranslateIt, now at schema version 3, whose wordbook
 * table holds saved words with meanings, phonetics, audio URLs, word forms, a sentence, a done
 * flag and a tag. onCreate builds the latest layout directly, while onUpgrade brings older
 * versions forward one step at a time.
 */
package com.tencent.me.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WordbookDbHelper extends SQLiteOpenHelper {
    public WordbookDbHelper(Context context) {
        super(context, "TranslateIt", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table wordbook(_id integer primary key autoincrement,word String,mean String,phEn String,phAm String,phEnUrl String,phAmUrl String,exchange String,sentence String,done integer)");
        // The column that onUpgrade's version-2 step adds, so that a fresh table matches an
        // upgraded one.
        database.execSQL("ALTER TABLE wordbook ADD COLUMN tag String");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The steps chain: bumping oldVersion lets a version-1 database fall through into the
        // version-2 step, so it also gets the tag column.
        if (oldVersion == 1) {
            database.execSQL("DROP TABLE IF EXISTS history");
            database.execSQL("ALTER TABLE wordbook ADD COLUMN sentence String");
            oldVersion++;
        }
        if (oldVersion == 2) {
            database.execSQL("ALTER TABLE wordbook ADD COLUMN tag String");
        }
    }
}
