package com.tencent.me.translate;

/**
 * FileCopyTask's result: onFinish after the copy, onFailure when it failed.
 */
public interface CompletionListener {
    void onFailure();

    void onFinish();
}
