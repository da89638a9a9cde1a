/*
 * On a dialog button press, removes an existing local file and queues a download of the given URL
 * through the system DownloadManager into the app's external files directory.
 */
package com.tencent.me.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.me.R;

import java.io.File;

final class DownloadDictListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    final File file;
    final String url;

    DownloadDictListener(SettingsFragment fragment, File file, String url) {
        this.fragment = fragment;
        this.file = file;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {

        // Delete File:
        if (file.exists()) {
            // This runs before the request is built, so the old copy is removed even if the
            // request is then rejected.
            file.delete();
        }

        DownloadManager downloadManager = (DownloadManager) (fragment.getActivity().getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request;
        // Request rejects URIs it cannot download, such as non-HTTP schemes, with
        // IllegalArgumentException; the user then sees the R.string.dx toast and nothing is
        // queued.
        try {
            request = new DownloadManager.Request(Uri.parse(url));
            downloadManager.enqueue(request.setDestinationInExternalFilesDir(fragment.getActivity().getApplicationContext(), "/", "dict"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity().getApplicationContext(), R.string.dx, Toast.LENGTH_SHORT).show();
        }
    }
}
