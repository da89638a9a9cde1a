/*
 * Downloads a queue of URLs to local files one after another on the calling thread. addTask
 * appends a DownloadTask, and downloadAll then walks the list in order, streaming each response
 * into dir/name. It reports to three optional listeners: percent progress, block counts, and
 * per-task completion or error by list index. The listeners and chunkSize are plain fields read
 * during the loop, so they should be set before downloadAll runs.
 */
package com.tencent.me.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * 文件下载
 */
public class FileDownloader {
    // 下载任务列表
    private final ArrayList<DownloadTask> tasks = new ArrayList<>(8);
    /**
     * Block size for byte progress; it stays 0 until setByteProgressListener sets it.
     */
    private int chunkSize;
    private DownloadCallback callback;
    private ByteProgressListener byteListener;
    private PercentProgressListener percentListener;

    public void setDownloadCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setPercentProgressListener(PercentProgressListener percentListener) {
        this.percentListener = percentListener;
    }

    /**
     * byteListener is told the number of chunkSize-byte blocks received so far.
     */
    public void setByteProgressListener(int chunkSize, ByteProgressListener byteListener) {
        this.chunkSize = chunkSize;
        this.byteListener = byteListener;
    }

    /**
     * 添加下载的文件到对应的任务列表
     *
     * @param _path 从指定路径_path下载文件
     * @param _dir 定义_dir目录
     * @param _name 以_name命名
     */
    public void addTask(String _path, String _dir, String _name) {
        // Nothing in this class removes tasks, so a second downloadAll repeats every earlier task.
        tasks.add(new DownloadTask(this, _path, _dir, _name));
    }

    /**
     * 下载任务列表中的所有文件
     */
    public void downloadAll() {
        // 一个一个遍历任务表中的文件列表
        for (int i = 0; i < tasks.size(); i++) {
            // 1.从一个特定的文件列表中取 文件路径/目录/文件名
            DownloadTask downloadTask = this.tasks.get(i);
            String path = downloadTask.url;
            String dir = downloadTask.dir;
            String name = downloadTask.fileName;

            // 2.判断路径名是否为空
            if (path == null || path.equals("")) {
                // 删除已存在的目标文件
                File file = new File(dir + "/" + name);
                if (file.exists()) {
                    file.delete();
                }
                continue;
            }

            // 3.下载文件
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // 定义文件操作流
                URL url = new URL(path); // 使用URL类封装路径名
                URLConnection urlConnection = url.openConnection();
                // Only a 3-second read timeout is set; no connect timeout is set.
                urlConnection.setReadTimeout(3000);

                inputStream = urlConnection.getInputStream();
                int total = urlConnection.getContentLength();
                int afterPercent = 0;
                // Percent needs the length as its divisor, so an unknown (-1) or zero length
                // aborts. The return skips all later tasks, though finally still closes the input
                // stream.
                if (total <= 0) {
                    if (this.callback != null) {
                        this.callback.onError(i, null);
                    }
                    // 无法获取文件长度时结束全部下载
                    return;
                }

                int bytes = 0;
                int byteIndex = 0;
                // 本文件目录
                File fileDir = new File(dir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                // 下载生成文件
                outputStream = new FileOutputStream(fileDir.getAbsolutePath() + "//" + name);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    bytes += length;
                    // A read that spans several percent reports the percent reached: with 25,000
                    // bytes, a first 1024-byte read reports 4.
                    int percent = (int) (bytes * 100L / total);
                    if (percent > afterPercent) {
                        afterPercent = percent;
                        if (this.percentListener != null) {
                            this.percentListener.onPercent(afterPercent);
                        }
                    }

                    // The count catches up over every block a read spans. While chunkSize is 0
                    // this holds on every read, so onBytes fires once per buffer.
                    if (bytes >= this.chunkSize * (byteIndex + 1)) {
                        // Example with chunkSize 500: the first 1024-byte read gives 1024/500 = 2,
                        // so onBytes(2) fires once and 1 is never reported.
                        byteIndex = this.chunkSize > 0 ? bytes / this.chunkSize : byteIndex + 1;
                        if (this.byteListener != null) {
                            this.byteListener.onBytes(byteIndex);
                        }
                    }
                    // Listeners fire before the buffer is written, so their counts run one read
                    // ahead of the file.
                    outputStream.write(buffer, 0, length);
                }

                // Called once the server's stream ends, before finally closes the file.
                if (this.callback != null) {
                    this.callback.onComplete(i);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onError(i, e.getMessage());
                }
            } finally {
                // Both streams are closed for every task, including the early return.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
