package com.tencent.me.translate;

/**
 * ApkgExporter's result: onError gets the written package's path, onStart tells of a failure.
 */
public interface StatusListener {
    void onStart();

    void onError(String path);
}
