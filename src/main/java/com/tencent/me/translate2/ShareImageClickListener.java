/*
 * Handles the share click for the daily picture: two checks, then a ShareImageTask started through
 * execute with two strings, the app's files directory path first and the external cache directory
 * path second.
 */
package com.tencent.me.translate2;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.tencent.me.R;
import com.tencent.me.translate.FileUtils;

import java.io.File;

/**
 * Shares only when the image at picPath exists and an external cache dir is available; otherwise
 * it shows R.string.cs.
 */
final class ShareImageClickListener implements View.OnClickListener {
    final DailyPicFragment fragment;

    ShareImageClickListener(DailyPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A missing picture file stops the click here, before any task is built, and shows the
        // same message as a missing cache directory below.
        if (!new File(fragment.picPath).exists()) {
            Snackbar.make(fragment.rootView, fragment.getString(R.string.cs), Snackbar.LENGTH_LONG).show();
            return;
        }
        // The task is built before the cache check but only executed when a cache directory
        // exists, so a null cache leaves it unused.
        ShareImageTask shareImageTask = new ShareImageTask(fragment);
        File cachePath = FileUtils.getExternalCacheDir(fragment.getActivity());
        if (cachePath != null) {
            String sharePath = cachePath.getPath();
            shareImageTask.execute(fragment.filesDirPath, sharePath);
        } else {
            Snackbar.make(fragment.rootView, fragment.getString(R.string.cs), Snackbar.LENGTH_LONG).show();
        }
    }
}
