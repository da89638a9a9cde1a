/*
 * Toggles the shown word's presence in the wordbook table on a favourite tap and tints the button
 * to match.
 */
package com.tencent.me.view;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.tencent.me.db.WordbookDbHelper;

final class DictEntityClickListener implements View.OnClickListener {
    final DictEntityView owner;

    DictEntityClickListener(DictEntityView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SQLiteDatabase db = new WordbookDbHelper(owner.getContext()).getWritableDatabase();
        Cursor cursor = db.query("wordbook", null,
                "word=?",
                new String[]{owner.dictEntity.getHeadword()}, null, null, null);
        // With no row for this headword, one row is inserted and the button tinted. Otherwise
        // every matching row is deleted by _id, so duplicates are removed too, and the tint is
        // cleared.
        if (cursor.getCount() == 0) {
            owner.insertIntoWordbook(db, owner.dictEntity);
            owner.favButton.setColorFilter(owner.tintColor);
        } else {
            while (cursor.moveToNext()) {
                int entryId = cursor.getInt(cursor
                        .getColumnIndex("_id"));
                db.delete("wordbook",
                        "_id=?", new String[]{"" + entryId});
            }
            owner.favButton.setColorFilter(null);
        }
        // A new helper and database are opened on each tap, and both the cursor and the database
        // are closed here.
        cursor.close();
        db.close();
    }
}
