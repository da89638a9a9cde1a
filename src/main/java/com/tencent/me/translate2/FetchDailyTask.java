/*
 * Fetches the daily sentence on a worker thread. It replaces the fragment's dailyContent,
 * downloads its picture and audio as pic.jpg and tts.mp3, and stores the texts in prefs.
 * onPostExecute then shows the content and asks home-screen widgets to update.
 */
package com.tencent.me.translate2;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import com.tencent.me.R;
import com.tencent.me.broadcast.DailypicWidget;
import com.tencent.me.net.FileDownloader;
import com.tencent.me.translate.DailySentenceFetcher;

class FetchDailyTask extends AsyncTask<String, Integer, Boolean> {
    final DailyPicFragment fragment;

    FetchDailyTask(DailyPicFragment frag) {
        fragment = frag;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        DailySentenceFetcher dataFetcher = new DailySentenceFetcher();
        // The fragment field is written here on the worker thread and read by showDailyContent on
        // the main thread afterwards.
        fragment.dailyContent = dataFetcher.fetchDaily();

        FileDownloader downloader = new FileDownloader();
        downloader.addTask(fragment.dailyContent.getPictureUrl(), fragment.filesDirPath, "pic.jpg");
        downloader.addTask(fragment.dailyContent.getAudioUrl(), fragment.filesDirPath, "tts.mp3");
        // Downloads finish inside doInBackground, so showDailyContent finds the files already
        // written.
        downloader.downloadAll();

        SharedPreferences.Editor editor = fragment.prefs.edit();
        editor.putString("note", fragment.dailyContent.getNote());
        editor.putString("content", fragment.dailyContent.getContent());
        editor.apply();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (fragment.detached) {
            return;
        }
        if (result) {
            fragment.showDailyContent();
            // Update widgets after downloading
            Intent widgetUpdateIntent = new Intent(fragment.getActivity(), DailypicWidget.class);
            widgetUpdateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The intent targets DailypicWidget and carries every widget id of that provider, so
            // each placed widget receives an update request once the new files exist.
            widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager
                    .getInstance(fragment.getActivity().getApplication()).getAppWidgetIds(
                            new ComponentName(fragment.getActivity().getApplication(),
                                    DailypicWidget.class)));
            fragment.getActivity().sendBroadcast(widgetUpdateIntent);
        } else {
            Snackbar.make(fragment.getActivity().findViewById(R.id.cv),
                    fragment.getString(R.string.an), Snackbar.LENGTH_SHORT).show();
        }
    }
}
