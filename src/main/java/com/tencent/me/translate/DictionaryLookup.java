package com.tencent.me.translate;

import android.content.Context;

/**
 * Looks words up in the online dictionary on a background thread.
 */
public class DictionaryLookup {
    final LookupListener listener;

    public DictionaryLookup(Context context, LookupListener listener) {
        this.listener = listener;
    }

    public void lookupWord(String word) {
        new Thread(new DictionaryLookupTask(this, word)).start();
    }
}
