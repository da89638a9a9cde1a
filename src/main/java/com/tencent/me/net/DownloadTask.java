package com.tencent.me.net;

class DownloadTask {
    final String url;
    /**
     * Holds the directory given to addTask; savePath holds the file name.
     */
    final String fileName;
    final String savePath;
    final FileDownloader owner;

    DownloadTask(FileDownloader owner, String url, String fileName, String savePath) {
        this.owner = owner;
        this.url = url;
        this.fileName = fileName;
        this.savePath = savePath;
    }
}
