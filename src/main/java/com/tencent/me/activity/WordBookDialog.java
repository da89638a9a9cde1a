/*
 * Full-width, dialog-style activity that shows one word at a time from the local wordbook table.
 * The launching intent supplies a list of words and a start index. loadWord copies the matching
 * row into a single reused ParcelableWord, binds it to WordbookView and shows the mark-done button
 * only while the row's done flag is 0. Touch, answer, mark-done and close handling live in
 * separate listener classes that read and change this activity's package-level fields. Leaving
 * with back returns the words selected in the view under deleteList.
 */
package com.tencent.me.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.me.R;
import com.tencent.me.db.WordbookDbHelper;
import com.tencent.me.model.ParcelableWord;
import com.tencent.me.view.WordbookView;

import java.util.ArrayList;

public class WordBookDialog extends LocaleAwareActivity {

	float startX;
	float endX;
	/**
	 * index points into wordList, and word must hold wordList.get(index) before loadWord runs.
	 */
	ArrayList<String> wordList;
	int index;
	String word = "";
	final WordbookDbHelper dbHelper = new WordbookDbHelper(this);
	Button markDoneButton;
	View answerRow;
	WordbookView wordbookView;

	/**
	 * Takes the done value of the last row that matches the word; no row, or a value of 0, gives
	 * false. For example, matching rows with done values 1 and then 0 give false.
	 */
	private boolean isDone(String word) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("wordbook", null, "word=?", new String[]{word}, null, null, null);
		int isDone = 0;
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				isDone = cursor.getInt(cursor.getColumnIndex("done"));
			}
		}
		cursor.close();
		return isDone != 0;
	}

	private ParcelableWord currentEntity;

	/**
	 * The selected words go back to the caller as a string list with RESULT_OK.
	 */
	final void finishWithDeletes() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("deleteList", wordbookView.selectedWords);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithDeletes();
		// finishWithDeletes has already set the result and finished before super runs.
		super.onBackPressed();
	}

	/**
	 * The last matching row wins. If no row matches, currentEntity keeps the values of the previous
	 * word.
	 */
	final void loadWord() {
		// The answer row is hidden again each time a word is shown.
		answerRow.setVisibility(View.GONE);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("wordbook", null, "word=?", new String[]{word}, null, null, null);
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				currentEntity.setHeadword(cursor.getString(cursor.getColumnIndex("word")));
				currentEntity.setPhoneticEn(cursor.getString(cursor.getColumnIndex("phEn")));
				currentEntity.setPhoneticAm(cursor.getString(cursor.getColumnIndex("phAm")));
				currentEntity.setAudioEnUrl(cursor.getString(cursor.getColumnIndex("phEnUrl")));
				currentEntity.setAudioAmUrl(cursor.getString(cursor.getColumnIndex("phAmUrl")));
				currentEntity.setMeaning(cursor.getString(cursor.getColumnIndex("mean")));
				currentEntity.setWordForms(cursor.getString(cursor.getColumnIndex("exchange")));
				currentEntity.setSentences(cursor.getString(cursor.getColumnIndex("sentence")));
			}
		}
		db.close();
		cursor.close();
		// The done check uses the headword now held in currentEntity, not the word field.
		boolean isDone = isDone(currentEntity.getHeadword());
		wordbookView.setViewVisibility(View.VISIBLE);
		wordbookView.bindEntity(currentEntity);
		if (isDone) {
			// INVISIBLE rather than GONE, so the button keeps its place in the layout.
			markDoneButton.setVisibility(View.INVISIBLE);
		} else {
			markDoneButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap);
		markDoneButton = findViewById(R.id.e6);
		final Button answerButton = findViewById(R.id.e_);
		Button closeButton = findViewById(R.id.e7);
		wordbookView = findViewById(R.id.e5);
		answerRow = findViewById(R.id.e8);
		currentEntity = new ParcelableWord();
		// Touches outside the dialog window do not close it.
		setFinishOnTouchOutside(false);
		View parent = findViewById(R.id.e4);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The window is stretched to the full screen width instead of the theme's default dialog
		// width.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		parent.setOnTouchListener(new WordBookSwipeListener(this));
		Intent intent = getIntent();
		// The intent must carry the list and an index inside it; a missing index means 0, the
		// first word.
		wordList = intent.getStringArrayListExtra("list");
		index = intent.getIntExtra("index", 0);
		word = wordList.get(index);
		loadWord();
		final EditText editText = findViewById(R.id.e9);
		// The answer and mark-done listeners share the same EditText.
		answerButton.setOnClickListener(new WordBookAnswerListener(this, editText));
		markDoneButton.setOnClickListener(new WordBookToggleInputListener(this, editText));
		closeButton.setOnClickListener(new WordBookCloseListener(this));
	}
}
