package com.tencent.me.translate;

public class BackgroundRunner {
    /**
     * Copies source to destination on a background thread.
     */
    public static void runInBackground(String source, String destination, CompletionListener listener) {
        new Thread(new FileCopyTask(source, destination, listener)).start();
    }
}
