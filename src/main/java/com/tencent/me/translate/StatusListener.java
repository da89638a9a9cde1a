package com.tencent.me.translate;

/**
 * ApkgExporter's result: onExported gets the written package's path, onFailure tells of a
 * failure.
 */
public interface StatusListener {
    void onFailure();

    void onExported(String path);
}
