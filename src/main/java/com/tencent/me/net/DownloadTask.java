/*
 * Immutable record of one queued download: source URL, target directory and file name, plus the
 * FileDownloader that queued it.
 */
package com.tencent.me.net;

class DownloadTask {
    final String url;
    final String dir;
    final String fileName;
    final FileDownloader owner;

    DownloadTask(FileDownloader owner, String url, String dir, String fileName) {
        this.owner = owner;
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }
}
