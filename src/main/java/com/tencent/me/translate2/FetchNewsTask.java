/*
 * Parses the news item on a worker thread into the fragment's news field. On the main thread it
 * saves the fields to prefs, shows them and ends the refresh spinner.
 */
package com.tencent.me.translate2;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tencent.me.translate.BingDictParser;

class FetchNewsTask extends AsyncTask<String, Integer, Boolean> {
    final DailyPicFragment fragment;

    FetchNewsTask(DailyPicFragment frag) {
        fragment = frag;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        BingDictParser newsParser = new BingDictParser();
        fragment.news = newsParser.parseNews();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (fragment.detached) {
            return;
        }
        if (result) {
            SharedPreferences.Editor editor = fragment.prefs.edit();
            editor.putString("title", fragment.news.getTitle());
            editor.putString("newsContent", fragment.news.getContent());
            editor.putString("link", fragment.news.getLink());
            editor.putString("diff", fragment.news.getDifficulty());
            editor.putString("words", fragment.news.getKeyWords());
            editor.apply();
            fragment.showNews();
            // This task alone stops the spinner for a refresh. It starts last under the serial
            // executor, so the word and daily downloads have already finished by then.
            if (fragment.refreshLayout.isRefreshing()) {
                fragment.refreshLayout.setRefreshing(false);
            }
        }
    }
}
