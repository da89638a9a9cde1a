package com.tencent.me.translate;

import com.tencent.me.model.ParcelableWord;

/**
 * Answers of the translation services; entity is null when there is no dictionary entry.
 */
public interface SearchListener {
    void onError(String message);

    void onResult(String query, String result, ParcelableWord entity);
}
