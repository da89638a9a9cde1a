/*
 * Builds a shareable image on a worker thread: the daily picture from directory params[0] on top,
 * the sentence and note below it, then a fixed caption string. The result is saved as
 * shareImage.jpg in directory params[1]. onPostExecute wraps that file in an ACTION_SEND intent,
 * or shows a snackbar when decoding or saving failed.
 */
package com.tencent.me.translate2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tencent.me.R;
import com.tencent.me.translate.FileUtils;

import java.io.File;
import java.io.IOException;

class ShareImageTask extends AsyncTask<String, Integer, Boolean> {
    final DailyPicFragment fragment;
    /**
     * Assigned only after drawing. If the picture cannot be decoded it stays null, and
     * onPostExecute goes to the failure snackbar.
     */
    String shareDir;
    
    ShareImageTask(DailyPicFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    protected Boolean doInBackground(String... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap background = BitmapFactory.decodeFile(params[0] + "/pic.jpg", options);
        if (background == null) {
            return false;
        }

        int bgwidth = background.getWidth();
        int bgheight = background.getHeight();
        TextPaint sourcePaint = new TextPaint();
        sourcePaint.setAntiAlias(true);
        sourcePaint.setTextSize(36f);
        sourcePaint.setColor(Color.BLACK);
        sourcePaint.setAlpha(224);
        String srcStr = fragment.dailyContent.getContent() + "\n" + fragment.dailyContent.getNote();
        // Text wraps at bgwidth - 48, leaving a 24-pixel margin on each side.
        StaticLayout sourceText = new StaticLayout(srcStr, sourcePaint, bgwidth - 48,
                Layout.Alignment.ALIGN_NORMAL, 1.1f, 0.0f, false);
        TextPaint linkPaint = new TextPaint();
        linkPaint.setAntiAlias(true);
        linkPaint.setTextSize(24f);
        linkPaint.setColor(Color.BLACK);
        linkPaint.setAlpha(128);
        StaticLayout linkText = new StaticLayout(fragment.getString(R.string.e0), linkPaint,
                bgwidth - 48, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0.0f, false);

        // The extra 100 pixels cover the 32-pixel gap under the picture, 48 between the texts and
        // 20 at the bottom. Example: a 1000x600 picture, a 200-pixel sentence and a 30-pixel
        // caption give a 1000x930 bitmap.
        Bitmap target = Bitmap.createBitmap(background.getWidth(),
                background.getHeight() + linkText.getHeight() + sourceText.getHeight() + 100,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(target);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.translate(24, bgheight + 32);
        sourceText.draw(canvas);
        // Translations accumulate: the caption starts at x = 24 + bgwidth/2 - 100 and y = bgheight
        // + 32 + sentence height + 48. In the example that is (524, 880), ending at 910.
        canvas.translate(bgwidth / 2 - 100, sourceText.getHeight() + 48);
        linkText.draw(canvas);
        shareDir = params[1];
        try {
            FileUtils.saveBitmap(target, shareDir, "shareImage.jpg", Bitmap.CompressFormat.JPEG,
                    90);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        target.recycle();
        background.recycle();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (fragment.detached) {
            return;
        }
        super.onPostExecute(result);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        File imagePath = new File(shareDir, "shareImage.jpg");

        if (result) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Use FileProvider to pass content url according to the Android
                // requirements
                Uri fileUrl = FileProvider.getUriForFile(fragment.getActivity(),
                        "com.tencent.me.provider", imagePath);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUrl);
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagePath));
            }
            fragment.getContext().startActivity(shareIntent);
        } else {
            Snackbar.make(fragment.rootView, fragment.getString(R.string.cs),
                    Snackbar.LENGTH_SHORT).show();
        }
    }
}
