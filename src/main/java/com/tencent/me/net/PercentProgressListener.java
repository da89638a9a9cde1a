package com.tencent.me.net;

/**
 * 下载百分比接口
 */
public interface PercentProgressListener {
    /**
     * Receives the running percent count, raised at most once per read.
     */
    void onPercent(int percent);
}
