/*
 * Receives each download's outcome, keyed by its position in FileDownloader's task list.
 */
package com.tencent.me.net;

// 下载结果接口
public interface DownloadCallback {
    void onComplete(int index);

    void onError(int index, String msg);
}
