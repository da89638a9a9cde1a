package com.tencent.me.translate2;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.tencent.me.R;
import com.tencent.me.translate.CompletionListener;

import java.io.File;

/**
 * Reports progress of the image copy. When it finishes, a media scan broadcast makes the new file
 * visible to gallery apps. Runs on the copying thread, so the fragment may have been detached by
 * then: the snackbar is shown only while it is added, and the view's context sends the broadcast.
 */
final class SaveImageCallback implements CompletionListener {
    final SaveImageLongClickListener listener;
    final View view;
    final String path;

    SaveImageCallback(SaveImageLongClickListener listener, View view, String path) {
        this.listener = listener;
        this.view = view;
        this.path = path;
    }

    @Override
    public void onFailure() {
        if (listener.fragment.isAdded()) {
            Snackbar.make(view, listener.fragment.getString(R.string.cn), Snackbar.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onFinish() {
        if (listener.fragment.isAdded()) {
            Snackbar.make(view, listener.fragment.getString(R.string.cm), Snackbar.LENGTH_SHORT)
                    .show();
        }
        //启动媒体扫描
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(contentUri);
        view.getContext().sendBroadcast(mediaScanIntent);
    }
}
