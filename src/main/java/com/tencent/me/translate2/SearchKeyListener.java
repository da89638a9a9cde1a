/*
 * Runs a search with the text view's current text when Enter is pressed down.
 */
package com.tencent.me.translate2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class SearchKeyListener implements View.OnKeyListener {
    final BaseDictFragment owner;

    SearchKeyListener(BaseDictFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter key pressed down
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.owner.search(((TextView)view).getText().toString());
            // The Enter press is consumed so the view does not handle it as well. Because only
            // ACTION_DOWN is matched, one search runs per press and the key-up returns false.
            return true;
        }
        return false;
    }
}
