/*
 * Restores the features the user left enabled, once the device has finished booting. It reads
 * flags from the default shared preferences. Below Android O it starts the copy-translate and
 * float-window services if their flags are set. On every version it reposts notification 101 when
 * enable_notification is set, using the channel-based factory from O onward and the older factory
 * before that. Intents with any other action are ignored.
 */
package com.tencent.me.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.tencent.me.notification.ChannelNotificationFactory;
import com.tencent.me.notification.NotificationFactory;
import com.tencent.me.service.CopyTranslateService;
import com.tencent.me.service.FloatWindowService;

/**
 * 做开机自动启动的
 */
public class BootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String strIntentAction = intent.getAction();
		if (strIntentAction.equals("android.intent.action.BOOT_COMPLETED"))
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			// From O onward neither service is started here, whatever its flag says.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
			{
				boolean bCopy = sp.getBoolean("enable_copy_translate", false);
				if (bCopy)
				{
					context.startService(new Intent(context.getApplicationContext(), CopyTranslateService.class));
				}

				boolean bFloatWindow = sp.getBoolean("enable_float_windows", false);
				if (bFloatWindow)
				{
					context.startService(new Intent(context.getApplicationContext(), FloatWindowService.class));
				}
			}

			// NotificationReceiver's cancel action sets enable_notification to false, so a
			// dismissed notification does not come back at the next boot.
			boolean bNotification = sp.getBoolean("enable_notification", false);
			if (bNotification)
			{
				NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				{
					// Id 101 is the same default id that NotificationReceiver cancels when its
					// intent carries no id extra.
					notificationMgr.notify(101, ChannelNotificationFactory.createNotification(context.getApplicationContext()));
				}
				else
				{
					notificationMgr.notify(101, NotificationFactory.createNotification(context.getApplicationContext()));
				}
			}
		}
	}
}
