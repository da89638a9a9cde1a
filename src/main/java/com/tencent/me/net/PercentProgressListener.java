package com.tencent.me.net;

/**
 * 下载百分比接口
 */
public interface PercentProgressListener {
    /**
     * Receives the percent of the file received, when a read raises it.
     */
    void onPercent(int percent);
}
