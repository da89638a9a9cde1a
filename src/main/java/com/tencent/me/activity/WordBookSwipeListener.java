/*
 * Touch handler that moves the word book to the previous or next word on a horizontal swipe and
 * reloads it, showing a toast at either end of the list.
 */
package com.tencent.me.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.me.R;

/**
 * Horizontal swipe navigation through wordList; startX holds the x of the press and endX the x
 * of the release.
 */
final class WordBookSwipeListener implements View.OnTouchListener {
    final WordBookDialog dialog;

    WordBookSwipeListener(WordBookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//捕捉手指触摸按下动作
            dialog.startX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {//捕捉手指触摸离开动作
            dialog.endX = event.getX();
            // Only moves longer than 60 pixels count: a press at 100 and a release at 200 is a
            // right swipe to the previous word, while a release at 150 does nothing.
            if (dialog.endX - dialog.startX > 60) {
                if (dialog.index > 0) {
                    dialog.index--;
                    dialog.word = dialog.wordList.get(dialog.index);
                    dialog.loadWord();//设置新的单词
                } else {
                    Toast.makeText(dialog, R.string.c8, Toast.LENGTH_SHORT).show();
                }
            }
            if (dialog.startX - dialog.endX > 60) {
                if (dialog.index < dialog.wordList.size() - 1) {
                    dialog.index++;
                    dialog.word = dialog.wordList.get(dialog.index);
                    dialog.loadWord();//设置新的单词
                } else {
                    Toast.makeText(dialog, R.string.c8, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Returning true consumes every event, which keeps the up event arriving after the down
        // event has been recorded.
        return true;
    }
}
