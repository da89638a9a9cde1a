/*
 * Translates text handed in by an intent extra and passes the answer to ResultActivity.
 * onStartCommand cleans the text and stops on an empty one. A phrase-like query goes to the
 * dictionary while the R.string.ex preference is off; anything else goes straight to the
 * translation search. A dictionary miss falls back to that same search. Every answer or error ends
 * in showResult, which starts ResultActivity and stops the service.
 */
package com.tencent.me.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.tencent.me.R;
import com.tencent.me.activity.ResultActivity;
import com.tencent.me.model.ParcelableWord;
import com.tencent.me.translate.DictionaryLookup;
import com.tencent.me.translate.LookupListener;
import com.tencent.me.translate.SearchListener;
import com.tencent.me.translate.SearchService;
import com.tencent.me.translate.StringUtils;

/**
 * 通知栏输入的翻译：查到结果后交给 ResultActivity 显示
 */
public class NotificationTranslateService extends Service implements SearchListener, LookupListener {
    private SearchService searchService;
    private String query;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        query = StringUtils.cleanText(intent.getStringExtra("translateit_extra_text_input"));
        // Built before the branch because a dictionary miss in onError(text, message) searches
        // through this field.
        searchService = new SearchService(this, this);
        // The same choice as ResultActivity's handleText
        if (query.isEmpty()) {
            stopSelf();
        } else if (StringUtils.isPhraseLike(query) && !PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.ex), false)) {
            // Lowercased for the dictionary only; a direct search keeps the query's case.
            new DictionaryLookup(this, this).lookupWord(query.toLowerCase());
        } else {
            searchService.search(query);
        }
        // The system does not restart the service with this intent if it is killed.
        return START_NOT_STICKY;
    }

    private void showResult(Intent intent) {
        intent.setClass(this, ResultActivity.class);
        intent.setAction("com.tencent.me.action.service");
        // Needed to start an activity from a service context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

    @Override
    public void onError(String message) {
        // A null message becomes the R.string.aq text, so the result extra is never null.
        showResult(new Intent().putExtra("translateit_extra_text_input", query)
                .putExtra("translateit_extra_text_result", message == null ? getString(R.string.aq) : message));
    }

    @Override
    public void onResult(String text, String result, ParcelableWord entity) {
        // In result-only mode ResultActivity shows only the translation text as a toast
        if (entity != null && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.ex), false)) {
            onResult(entity);
        } else {
            showResult(new Intent().putExtra("translateit_extra_text_input", text)
                    .putExtra("translateit_extra_text_result", result));
        }
    }

    @Override
    public void onError(String text, String message) {
        // Not in the dictionary: translate it instead
        searchService.search(text);
    }

    @Override
    public void onResult(ParcelableWord entity) {
        showResult(new Intent().putExtra("translateit_extra_dict_entity", entity));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
