package com.tencent.me.translate;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Runs the translation services on background threads: Youdao for searchDefault and search,
 * Yeekit for searchAlt and translate. Results go to listener on that thread.
 */
public class SearchService {
    // Youdao
    String key;
    String keyFrom;
    // Yeekit
    String appKey;
    String appId;
    final SearchListener listener;

    public SearchService(SearchListener listener, Context context) {
        this.listener = listener;
        loadCredentials(context);
    }

    /**
     * Reads the keys that the settings' API keys dialog saves.
     */
    public void loadCredentials(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        key = preferences.getString("key", "");
        keyFrom = preferences.getString("keyfrom", "");
        appId = preferences.getString("app_kid", "");
        appKey = preferences.getString("app_key", "");
    }

    public void searchDefault(String text) {
        new Thread(new YoudaoLookupTask(this, StringUtils.cleanText(text), text)).start();
    }

    public void search(String text) {
        new Thread(new YoudaoLookupTask(this, StringUtils.cleanText(text), text)).start();
    }

    public void searchAlt(String text) {
        new Thread(new YeekitTranslateTask(this, StringUtils.cleanText(text), text)).start();
    }

    public void translate(String text) {
        new Thread(new YeekitTranslateTask(this, StringUtils.cleanText(text), text)).start();
    }
}
