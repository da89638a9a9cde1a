/*
 * Builds the ongoing notification with the platform Notification.Builder for Android 8 and above,
 * tied to channel notification_channel_01, which must already be registered for the notification
 * to show. It carries a cancel action, a search action with inline text entry, and a tap target
 * that opens ResultActivity. NotificationFactory builds the same notification through the support
 * library, with version checks.
 */
package com.tencent.me.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.me.R;
import com.tencent.me.activity.ResultActivity;
import com.tencent.me.broadcast.NotificationReceiver;
import com.tencent.me.translate.ThemeUtils;

@TargetApi(Build.VERSION_CODES.O)
public class ChannelNotificationFactory {
    public static Notification createNotification(Context context) {
        // Default form: an empty title, with string resource ca as the text.
        return buildNotification(context, "", context.getString(R.string.ca));
    }

    public static Notification buildNotification(Context context, String title, String text) {
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.mipmap.g).setContentText(text).setOngoing(true).setColor(ThemeUtils.getThemeColor(context)).setChannelId("notification_channel_01").setContentTitle(title);
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction("com.tencent.me.notification.action.cancel");
        intent.putExtra("translateit_extra_notification_id", 101);
        // Request codes 103 and 102, plus their distinct actions, keep the two broadcast
        // PendingIntents apart. FLAG_UPDATE_CURRENT refreshes the extras on an existing match.
        builder.addAction(android.R.color.transparent, context.getString(R.string.c_), PendingIntent.getBroadcast(context, 103, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Text typed into the search action arrives under the key translateit_extra_text_input in
        // the broadcast's RemoteInput results.
        RemoteInput remoteInput = new RemoteInput.Builder("translateit_extra_text_input").setLabel(context.getString(R.string.cb)).build();
        Intent intent2 = new Intent(context, NotificationReceiver.class);
        intent2.setAction("com.tencent.me.notification.action.search");
        builder.addAction(new Notification.Action.Builder(android.R.color.transparent, context.getString(R.string.c9), PendingIntent.getBroadcast(context, 102, intent2, PendingIntent.FLAG_UPDATE_CURRENT)).addRemoteInput(remoteInput).build());
        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, ResultActivity.class).setAction("com.tencent.me.action.notification"), 0));
        return builder.build();
    }
}
