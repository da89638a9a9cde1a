/*
 * Receives FileDownloader's running count of whole byte blocks downloaded.
 */
package com.tencent.me.net;

// 下载字节接口
public interface ByteProgressListener {
    void onBytes(int bytes);
}
