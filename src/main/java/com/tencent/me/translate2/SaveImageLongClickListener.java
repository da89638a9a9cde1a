/*
 * On a long press, copies the image at the fragment's picPath into a TranslateIt folder under the
 * public Pictures directory, naming the copy after the current day. BackgroundRunner performs the
 * copy, and SaveImageCallback reports the result. A press that finds the day's file already
 * present shows a snackbar and starts no copy.
 */
package com.tencent.me.translate2;

import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.tencent.me.R;
import com.tencent.me.translate.BackgroundRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class SaveImageLongClickListener implements View.OnLongClickListener {
    final DailyPicFragment fragment;

    SaveImageLongClickListener(DailyPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/TranslateIt";
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The default-locale yyyy-MM-dd name changes only once per day, which is what the
        // existence check below relies on to skip repeat saves.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = dateFormat.format(new Date());
        String backup = path + "/" + date + ".jpg";
        if (new File(backup).exists()) {
            Snackbar.make(view, fragment.getString(R.string.b1), Snackbar.LENGTH_SHORT)
                    .show();
            return true;

        }
        BackgroundRunner.runInBackground(fragment.picPath, backup, new SaveImageCallback(this, view, backup));
        // Returning true consumes the long press in both branches, so no ordinary click follows
        // it.
        return true;
    }
}
