/*
 * Runs a FileDownloader over four queued tasks and records its completion, error, percent and byte
 * callbacks. downloadAll works through the queue in order. The first file is fetched whole and
 * completes. The task with an empty address gives no callback, and its target file is gone
 * afterwards. The response without a Content-Length reports an error and ends the run, so the last
 * task is never fetched.
 */
package com.tencent.me.net;

import static com.tencent.me.TestSupport.startWeb;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Under Robolectric like the other tests, so that all of them share one web stand-in
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tasksRunInOrderUntilOneHasNoLength() throws Exception {
        startWeb();
        // A server that streams its answer without a Content-Length
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[500]);
            exchange.close();
        });
        server.start();
        String dir = folder.getRoot().getPath();
        // A file already sits at the second task's target, so the final listing shows that the run
        // removed it.
        new File(dir, "old.mp3").createNewFile();
        String audio = "http://open.iciba.com/dsapi/tts/1.mp3";
        FileDownloader downloader = new FileDownloader();
        List<String> events = new ArrayList<>();
        downloader.setDownloadCallback(new DownloadCallback() {
            @Override
            public void onComplete(int index) {
                events.add("complete " + index);
            }

            @Override
            public void onError(int index, String msg) {
                events.add("error " + index + " " + msg);
            }
        });
        List<Integer> percents = new ArrayList<>();
        downloader.setPercentProgressListener(percents::add);
        int[] blocks = new int[1];
        // With a step of 100 the listener receives counts of whole 100-byte blocks, and only the
        // last value is kept.
        downloader.setByteProgressListener(100, bytes -> blocks[0] = bytes);
        downloader.addTask(audio, dir, "tts.mp3");
        downloader.addTask("", dir, "old.mp3");
        downloader.addTask("http://localhost:" + server.getAddress().getPort() + "/live.jpg", dir, "live.jpg");
        downloader.addTask("http://open.iciba.com/dsapi/picture/1.jpg", dir, "pic.jpg");
        try {
            downloader.downloadAll();
        } finally {
            // Stopping the server in finally frees the port even when downloadAll throws.
            server.stop(0);
        }
        // The first file whole, the old copy gone, nothing from the unknown length on
        assertArrayEquals(new String[]{"tts.mp3"}, folder.getRoot().list());
        // The expected size comes from a separate connection to the same address, so the check
        // does not depend on knowing the body's length in advance.
        int length = new URL(audio).openConnection().getContentLength();
        assertEquals(length, new File(dir, "tts.mp3").length());
        // Index 1 reports nothing, index 2 reports an error with a null message, and index 3 is
        // never reached.
        assertEquals(Arrays.asList("complete 0", "error 2 null"), events);
        // Each read reports how far it got, though it spans several percent or blocks
        assertEquals(100, (int) percents.get(percents.size() - 1));
        // This uses integer division, so a 12345-byte file would end on 123 blocks.
        assertEquals(length / 100, blocks[0]);
    }
}
