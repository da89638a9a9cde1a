/*
 * Handles the two actions sent from the app's notification. The cancel action removes the
 * notification by the id in its extra, 101 if none is given. It then saves enable_notification as
 * false, which BootReceiver reads at boot. The search action takes the text typed into the
 * notification's inline reply and passes it to NotificationTranslateService. Any other action does
 * nothing.
 */
package com.tencent.me.broadcast;

import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.tencent.me.service.NotificationTranslateService;

/**
 * 负责处理 通知
 */
public class NotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String strIntentAction = intent.getAction();
		// 处理关闭通知的命令
		if (strIntentAction.equals("com.tencent.me.notification.action.cancel"))
		{
			// The default 101 matches the id that BootReceiver posts the notification with.
			int notificationId = intent.getIntExtra("translateit_extra_notification_id", 101);
			notificationMgr.cancel(notificationId);
			//设置记录状态
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putBoolean("enable_notification", false).apply();
		}
		else if (strIntentAction.equals("com.tencent.me.notification.action.search"))
		{
			// RemoteInput.getResultsFromIntent exists only from API 20, so on older versions a
			// search action is dropped.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
			{
				Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
				// The bundle is null when the intent carries no inline-reply results.
				if (remoteInput != null)
				{
					Intent translateIntent = new Intent(context.getApplicationContext(), NotificationTranslateService.class);
					// The concatenation with an empty string turns the CharSequence into a plain
					// String for the service's extra.
					translateIntent.putExtra("translateit_extra_text_input", "" + remoteInput.getCharSequence("translateit_extra_text_input"));
					context.startService(translateIntent);
				}
			}
		}

	}
}
