package com.tencent.me.translate;

import com.tencent.me.model.ParcelableWord;

/**
 * Answers of the dictionary; onError passes the looked-up text back for a translation instead.
 */
public interface LookupListener {
    void onError(String text, String message);

    void onResult(ParcelableWord entity);
}
