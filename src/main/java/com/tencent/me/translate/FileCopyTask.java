/*
 * Copies one file to another path on a worker thread and reports once through callback. onFinish
 * runs after the whole source is written, and onFailure runs if opening, reading or writing throws
 * an IOException.
 */
package com.tencent.me.translate;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用于实现文件拷贝
 */
final class FileCopyTask implements Runnable {
    //原文件路径
    final String sourcePath;
    //目的文件路径
    final String destinationPath;
    final CompletionListener callback;
    FileCopyTask(String sourcePath, String destinationPath, CompletionListener callback) {
        this.sourcePath = sourcePath;
        this.destinationPath = destinationPath;
        this.callback = callback;
    }
    @Override
    public void run() {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourcePath);
            out = new FileOutputStream(destinationPath);
            // Copies in 1024-byte chunks and writes only the count read, so a short last chunk
            // adds no stray bytes.
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // inform
            callback.onFinish();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure();
        } finally {
            // The callback has already fired by now, so a close error is only printed and never
            // reported.
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
