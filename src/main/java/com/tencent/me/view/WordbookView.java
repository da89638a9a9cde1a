/*
 * Wordbook list item whose favourite tint follows the in-memory selectedWords list instead of the
 * database; it can also hide its footer, word forms and sentences together.
 */
package com.tencent.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.me.R;

import java.util.ArrayList;

/**
 * 生词本图标不同
 */
public class WordbookView extends WordItemView {
	/**
	 * WordbookClickListener adds a headword only when it is absent, so each word appears at most
	 * once.
	 */
	public final ArrayList<String> selectedWords = new ArrayList<String>();
	private final View footerView;
	public WordbookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		favButton.setOnClickListener(new WordbookClickListener(this));
		footerView = findViewById(R.id.fa);
	}

	@Override
	protected void updateFavoriteState() {
		if (selectedWords.contains(dictEntity.getHeadword()))
			favButton.setColorFilter(null);
		else
			favButton.setColorFilter(tintColor);
		wordView.setVisibility(View.VISIBLE);
	}

	/**
	 * bindEntity sets exchangeView's visibility again, so a later bind replaces this value for the
	 * word forms.
	 */
	public void setViewVisibility(int visibility) {
		footerView.setVisibility(visibility);
		exchangeView.setVisibility(visibility);
		sentenceView.setVisibility(visibility);
	}
}
