/*
 * Fetches the daily word on a worker thread. It downloads two pronunciation clips and three images
 * into the files directory under the names showWordContent reads, and stores the word's texts in
 * prefs before the fragment shows them.
 */
package com.tencent.me.translate2;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.tencent.me.net.FileDownloader;
import com.tencent.me.translate.BingDictParser;

class FetchWordTask extends AsyncTask<String, Integer, Boolean> {
    final DailyPicFragment fragment;

    FetchWordTask(DailyPicFragment frag) {
        fragment = frag;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        BingDictParser dictParser = new BingDictParser();
        // Replaces the fragment's wordData from the worker thread; showWordContent reads it only
        // after onPostExecute.
        fragment.wordData = dictParser.parseDailyWord();

        FileDownloader downloader = new FileDownloader();
        // getImageUrls() must hold at least three entries.
        downloader.addTask(fragment.wordData.getAudioAmUrl(), fragment.filesDirPath, "phAm.mp3");
        downloader.addTask(fragment.wordData.getAudioEnUrl(), fragment.filesDirPath, "phEn.mp3");
        downloader.addTask(fragment.wordData.getImageUrls()[0], fragment.filesDirPath, "wordImg1");
        downloader.addTask(fragment.wordData.getImageUrls()[1], fragment.filesDirPath, "wordImg2");
        downloader.addTask(fragment.wordData.getImageUrls()[2], fragment.filesDirPath, "wordImg3");
        // Downloads complete before doInBackground returns, so players and images are prepared
        // from files already on disk.
        downloader.downloadAll();

        SharedPreferences.Editor editor = fragment.prefs.edit();
        editor.putString("phAm", fragment.wordData.getPhoneticAm());
        editor.putString("phEn", fragment.wordData.getPhoneticEn());
        editor.putString("wordEn", fragment.wordData.getWord());
        editor.putString("wordZh", fragment.wordData.getMeaning());
        editor.apply();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (fragment.detached) {
            return;
        }
        if (result) {
            fragment.showWordContent();
        }
    }
}
