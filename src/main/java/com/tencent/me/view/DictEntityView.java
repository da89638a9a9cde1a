/*
 * Dictionary-result item whose favourite button shows and toggles the word's presence in the
 * wordbook table. bindEntity calls updateFavoriteState, which looks the headword up in the table.
 * Taps go to DictEntityClickListener, which inserts rows through insertIntoWordbook or deletes
 * them.
 */
package com.tencent.me.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;

import com.tencent.me.db.WordbookDbHelper;
import com.tencent.me.model.ParcelableWord;

public class DictEntityView extends WordItemView {

	public DictEntityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		favButton.setOnClickListener(new DictEntityClickListener(this));
	}

	/**
	 * Column keys are the wordbook table's; each takes the value bindEntity shows in the matching
	 * view, e.g. mean gets getMeaning() and phAmUrl gets getAudioAmUrl().
	 */
	final void insertIntoWordbook(SQLiteDatabase db, ParcelableWord dict) {
		ContentValues row = new ContentValues();
		row.put("word",
				dict.getHeadword());
		row.put("phEn",
				dict.getPhoneticEn());
		row.put("phAm",
				dict.getPhoneticAm());
		row.put("phEnUrl",
				dict.getAudioEnUrl());
		row.put("phAmUrl",
				dict.getAudioAmUrl());
		row.put("mean",
				dict.getMeaning());
		row.put("exchange",
				dict.getWordForms());
		row.put("sentence",
				dict.getSentences());
		db.insert("wordbook", null, row);
	}

	/**
	 * Returns true when at least one row has this headword. It opens and closes its own database
	 * on each call, so every bind runs one SQLite query.
	 */
	private boolean isInWordbook(String word) {
		SQLiteDatabase db = new WordbookDbHelper(getContext())
				.getWritableDatabase();
		Cursor cursor = db.query("wordbook", null,
				"word=?",
				new String[] { word }, null, null, null);
		final int n = cursor.getCount();
		cursor.close();
		db.close();
		return n != 0;
	}

	@Override
	void updateFavoriteState() {
		if (isInWordbook(dictEntity.getHeadword()))
			favButton.setColorFilter(tintColor);
		else
			favButton.setColorFilter(null);
	}

}
