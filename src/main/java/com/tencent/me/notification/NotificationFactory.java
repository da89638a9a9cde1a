/*
 * Builds the same ongoing notification as ChannelNotificationFactory with NotificationCompat,
 * adding only what each Android release supports: the inline-reply search action from Android 7
 * and maximum priority from 4.1. The action strings, request codes, extras and channel id match
 * the other factory, so NotificationReceiver gets the same intents from either one.
 */
package com.tencent.me.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;

import com.tencent.me.R;
import com.tencent.me.activity.ResultActivity;
import com.tencent.me.broadcast.NotificationReceiver;
import com.tencent.me.translate.ThemeUtils;

public class NotificationFactory {
    public static Notification createNotification(Context context) {
        // On Android 7 and above the title is left empty; older releases show string resource a5
        // as the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return buildNotification(context, "", context.getString(R.string.ca));
        }
        return buildNotification(context, context.getString(R.string.a5), context.getString(R.string.ca));
    }

    public static Notification buildNotification(Context context, String title, String text) {
        // setChannelId has effect only on Android 8 and above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.g).setContentText(text).setOngoing(true).setColor(ThemeUtils.getThemeColor(context)).setChannelId("notification_channel_01").setContentTitle(title);
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction("com.tencent.me.notification.action.cancel");
        intent.putExtra("translateit_extra_notification_id", 101);
        builder.addAction(android.R.color.transparent, context.getString(R.string.c_), PendingIntent.getBroadcast(context, 103, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Direct reply through RemoteInput arrived in Android 7, so older releases get no search
        // action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            RemoteInput remoteInput = new RemoteInput.Builder("translateit_extra_text_input").setLabel(context.getString(R.string.cb)).build();
            Intent intent2 = new Intent(context, NotificationReceiver.class);
            intent2.setAction("com.tencent.me.notification.action.search");
            builder.addAction(new NotificationCompat.Action.Builder(android.R.color.transparent, context.getString(R.string.c9), PendingIntent.getBroadcast(context, 102, intent2, PendingIntent.FLAG_UPDATE_CURRENT)).addRemoteInput(remoteInput).build());
        }
        // Flags 0 means a matching existing PendingIntent is reused unchanged.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, ResultActivity.class).setAction("com.tencent.me.action.notification"), 0));
        // Priority orders notifications on releases without channels; from Android 8 the channel's
        // importance applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }
        return builder.build();
    }
}
