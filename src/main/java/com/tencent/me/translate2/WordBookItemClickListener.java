/*
 * Opens the word detail dialog for the tapped row and passes it every word, so it can show that
 * word and its neighbours.
 */
package com.tencent.me.translate2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.me.activity.WordBookDialog;

import java.util.ArrayList;

final class WordBookItemClickListener implements AdapterView.OnItemClickListener {
	final WordbookFragment owner;

	WordBookItemClickListener(WordbookFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.owner.getActivity(), WordBookDialog.class);
		ArrayList<String> list = new ArrayList<>(this.owner.words.size());

		for (int index = 0; index < this.owner.words.size(); ++index) {
			// Only the first element of each word array goes into the list, so the list index
			// matches the row position.
			list.add(this.owner.words.get(index)[0]);
		}

		intent.putExtra("index", position);
		intent.putStringArrayListExtra("list", list);
		// Request code 1 identifies this dialog's result when it comes back to the fragment.
		this.owner.startActivityForResult(intent, 1);
	}
}
