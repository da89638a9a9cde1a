/*
 * Shows one FloatingBubble for as long as the service lives: it is created and shown in onCreate
 * and hidden in onDestroy. The bubble's intent opens ResultActivity with a custom action rather
 * than ACTION_SEND, so no text is passed. The static running flag records whether an instance
 * currently exists.
 */
package com.tencent.me.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.me.activity.ResultActivity;
import com.tencent.me.translate.FloatingBubble;

/**
 * 悬浮窗：服务运行时一直显示的图标，点击打开空白的结果页
 */
public class FloatWindowService extends Service {
    private static boolean running = false;
    private FloatingBubble bubble;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        Intent intent = new Intent(this, ResultActivity.class);
        intent.setAction("com.tencent.me.action.widget");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bubble = new FloatingBubble(this, intent, false);
        bubble.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // onCreate always assigns the bubble before onDestroy can run, so it is not null here.
        bubble.hide();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
