/*
 * Binds WordbookFragment.words to the fragment's ListView and reads that list directly, so each
 * notifyDataSetChanged after loadWords shows the new contents. Each entry is a String[4] holding
 * the word, meaning, sentence and done flag. Rows are recycled through a WordViewHolder kept in
 * each view's tag. Which rows look selected comes from the ListView's checked positions, not from
 * the data.
 */
package com.tencent.me.translate2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.translate.ThemeUtils;

class WordAdapter extends BaseAdapter {
    final WordbookFragment fragment;
    private final Context context;

    WordAdapter(WordbookFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragment.words.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an item's ID changes whenever the list is reloaded or
        // re-sorted.
        return position;
    }

    @Override
    @Nullable
    public View getView(int position, View convertView, ViewGroup parent) {
        WordViewHolder holder;
        // Only a fresh row inflates the layout and looks up its four views; a recycled row gets
        // them back from its tag.
        if (convertView == null) {
            holder = new WordViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.b6, null);
            holder.icon = convertView.findViewById(R.id.fo);
            holder.mean = convertView.findViewById(R.id.fn);
            holder.word = convertView.findViewById(R.id.fl);
            holder.sentence = convertView.findViewById(R.id.fm);
            convertView.setTag(holder);
        } else {
            holder = (WordViewHolder) convertView.getTag();
        }
        holder.word.setText(fragment.words.get(position)[0]);
        holder.mean.setText(fragment.words.get(position)[1]);
        // Sentences of three characters or fewer are treated as empty: "abc" is cleared while
        // "abcd" is shown; the else branch is needed because a recycled row would otherwise keep
        // the previous row's sentence.
        if (fragment.words.get(position)[2].length() > 3) {
            holder.sentence.setText(fragment.words.get(position)[2]);
        } else {
            holder.sentence.setText("");
        }
        // Done is "0" for unfinished words; INVISIBLE rather than GONE keeps the icon's space in
        // the layout.
        if (fragment.words.get(position)[3].equals("0")) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            // The tint is taken from a theme attribute on each bind, so it follows the activity's
            // current theme.
            holder.icon.setColorFilter(ThemeUtils.getAttrColor(fragment.getActivity(), R.attr.cv));
            holder.icon.setVisibility(View.VISIBLE);
        }
        // Both branches set a background on every bind because recycled rows carry over the last
        // one; checked rows get a fixed color, others the drawable resolved from the theme
        // attribute.
        if (fragment.listView.isItemChecked(position)) {
            convertView.setBackgroundResource(R.color.k);
        } else {
            TypedValue value = new TypedValue();
            fragment.getActivity().getTheme().resolveAttribute(R.attr.c0, value, true);
            convertView.setBackgroundResource(value.resourceId);
        }
        return convertView;
    }
}
