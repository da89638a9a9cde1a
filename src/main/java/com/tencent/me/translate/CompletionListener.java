package com.tencent.me.translate;

/**
 * FileCopyTask's result: onFinish after the copy, onStart when it failed.
 */
public interface CompletionListener {
    void onStart();

    void onFinish();
}
