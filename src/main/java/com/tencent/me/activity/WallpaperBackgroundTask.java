/*
 * Runnable that copies the top-left part of the current wallpaper, sized to a view, into that
 * view's background so that a preview appears over the real wallpaper.
 */
package com.tencent.me.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

final class WallpaperBackgroundTask implements Runnable {
    final SearchWidgetConfigureActivity activity;
    final View view;

    WallpaperBackgroundTask(SearchWidgetConfigureActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Width is 0 until the view has been laid out, and before that nothing is set.
        if (view.getWidth() > 0) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
            Bitmap bitmap = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();
            // Each side is clamped to the bitmap, so a 1080x600 view over a 720x1280 wallpaper
            // takes a 720x600 crop from (0,0).
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, view.getWidth() > bitmap.getWidth() ? bitmap.getWidth() : view.getWidth(), view.getHeight() > bitmap.getHeight() ? bitmap.getHeight() : view.getHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(new BitmapDrawable(activity.getResources(), bitmap2));
            } else {
                view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap2));
            }
        }
    }
}
