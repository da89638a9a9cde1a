/*
 * Toggles the shown headword in WordbookView.selectedWords on a favourite tap. A listed word gets
 * an untinted button and an unlisted one the tint, the same rule updateFavoriteState applies.
 */
package com.tencent.me.view;

import android.view.View;

final class WordbookClickListener implements View.OnClickListener {
    final WordbookView owner;

    WordbookClickListener(WordbookView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String wordStr = owner.dictEntity.getHeadword();
        if (owner.selectedWords.contains(wordStr)) {
            owner.selectedWords.remove(wordStr);
            owner.favButton.setColorFilter(owner.tintColor);
        } else {
            owner.selectedWords.add(wordStr);
            owner.favButton.setColorFilter(null);
        }
    }
}
