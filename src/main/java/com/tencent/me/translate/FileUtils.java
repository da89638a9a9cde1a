/*
 * Thin wrappers over the context's external storage directories, plus writing a Bitmap to a file.
 */
package com.tencent.me.translate;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * Null while no external storage is mounted.
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    public static File getExternalFilesDir(Context context, String type) {
        return context.getExternalFilesDir(type);
    }

    public static void saveBitmap(Bitmap bitmap, String dir, String name, Bitmap.CompressFormat format, int quality) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            // Creates missing parent folders too; a file with the same name is overwritten.
            folder.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        try {
            bitmap.compress(format, quality, out);
        } finally {
            // Closed even when compress throws, so the stream never stays open.
            out.close();
        }
    }
}
