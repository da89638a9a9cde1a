/*
 * When the view is clicked, passes the search field's current text, unchanged and possibly empty,
 * to the fragment's search method.
 */
package com.tencent.me.translate2;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final BaseDictFragment searchFragment;

    SearchClickListener(BaseDictFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        String inputText = searchFragment.searchInput.getText().toString();
        searchFragment.search(inputText);
    }
}
