/*
 * While running, listens for clipboard changes. For each new clip whose first item has text, it
 * shows a FloatingBubble carrying an ACTION_SEND intent for ResultActivity with that text. Only
 * one bubble exists at a time, because each new clip hides the previous one first. The static
 * running flag lets other code ask whether the service is alive without binding.
 */
package com.tencent.me.service;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.me.activity.ResultActivity;
import com.tencent.me.translate.FloatingBubble;

/**
 * 复制即翻译：监听剪贴板，复制的文字带来一个短时的悬浮图标，点击打开它的翻译
 */
public class CopyTranslateService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * Static, so it is shared across the process. Set in onCreate and cleared in onDestroy, it
     * tracks only whether an instance of this service exists.
     */
    private static boolean running = false;
    private ClipboardManager clipboardManager;
    private FloatingBubble bubble;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(this);
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboardManager.getPrimaryClip();
        // A cleared clipboard, an empty clip, or a first item with no text, such as a bare URI, is
        // ignored. Items after the first are never read.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        Intent intent = new Intent(this, ResultActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, clip.getItemAt(0).getText().toString());
        // NEW_TASK is required because a service has no activity task to start ResultActivity
        // into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Hiding the old bubble before replacing the reference keeps it from staying on screen
        // unreachable.
        if (bubble != null) {
            bubble.hide();
        }
        bubble = new FloatingBubble(this, intent, true);
        bubble.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // The clipboard listener must be removed, or the clipboard manager would keep calling into
        // a destroyed service. The bubble is null here if no clip ever arrived.
        clipboardManager.removePrimaryClipChangedListener(this);
        if (bubble != null) {
            bubble.hide();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
