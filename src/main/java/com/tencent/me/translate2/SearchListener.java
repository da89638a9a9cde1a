package com.tencent.me.translate2;

import android.view.View;

/**
 * Passes the raw search box text to search, untrimmed and unchecked.
 */
final class SearchListener implements View.OnClickListener {
    final BaseDictFragment searchFragment;

    SearchListener(BaseDictFragment searchFragment1) {
        this.searchFragment = searchFragment1;
    }

    @Override
    public void onClick(View v) {
        String inputText = searchFragment.searchInput.getText().toString();
        searchFragment.search(inputText);
    }
}
