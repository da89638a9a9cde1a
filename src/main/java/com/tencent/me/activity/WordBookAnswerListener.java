/*
 * Checks a typed answer against the current word book word. A match marks that word done in the
 * database and returns the dialog to its card view, while a miss plays an animation on the pressed
 * view.
 */
package com.tencent.me.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.me.R;

final class WordBookAnswerListener implements View.OnClickListener {
    final WordBookDialog dialog;
    final EditText input;

    WordBookAnswerListener(WordBookDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // The comparison is exact and case-sensitive, so surrounding spaces make the answer count
        // as wrong.
        if (input.getText().toString().equals(dialog.word)) {
            input.setText("");
            SQLiteDatabase db = dialog.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("done", 1);
            // Every wordbook row with this word gets done = 1, and the database is closed right
            // after this single update.
            db.update("wordbook", values, "word=?", new String[]{dialog.word});
            db.close();

            dialog.markDoneButton.setVisibility(View.GONE);
            dialog.wordbookView.setViewVisibility(View.VISIBLE);
            dialog.answerRow.setVisibility(View.GONE);
            Toast.makeText(dialog, R.string.aj, Toast.LENGTH_SHORT).show();
        } else {
            Animation shake = AnimationUtils.loadAnimation(dialog, R.anim.o);//加载动画资源文件
            view.startAnimation((RotateAnimation) shake);
        }
    }
}
