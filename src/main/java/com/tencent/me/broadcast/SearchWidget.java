/*
 * Draws the search home-screen widget from the WidgetConfig that SearchWidgetConfigureActivity
 * stores for each widget id. The three icon views gg, gh and gj take their alpha from iconAlpha
 * and a black or white tint from darkStyle. The background gf gets its own alpha and a tint chosen
 * by whiteBackground. Text gi gets its color from colorHex. There are two tap targets: gg opens
 * MainActivity, and ge opens ResultActivity with the widget action. onUpdate redraws each id.
 * onDeleted removes each id's stored settings before the framework's own handling.
 */
package com.tencent.me.broadcast;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.tencent.me.R;
import com.tencent.me.activity.MainActivity;
import com.tencent.me.activity.ResultActivity;
import com.tencent.me.activity.SearchWidgetConfigureActivity;
import com.tencent.me.activity.WidgetConfig;

public class SearchWidget extends AppWidgetProvider
{
	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		for (int appWidgetId : appWidgetIds)
		{
			SearchWidgetConfigureActivity.removeSettings(context, appWidgetId);
		}
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds)
	{
		for (int appWidgetId : appWidgetIds)
		{
			updateWidget(context, appWidgetManager, appWidgetId);
		}
	}

	public static void updateWidget(final Context context,
									final AppWidgetManager appWidgetManager, final int appWidgetId)
	{
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.search_widget);
		WidgetConfig config = SearchWidgetConfigureActivity.loadSettings(context, appWidgetId);

		// RemoteViews invokes setAlpha(int) by reflection, so each target view must have that
		// method. The value is expected in the 0 to 255 range.
		views.setInt(R.id.gg, "setAlpha", config.iconAlpha);
		// gh is drawn at half the icon alpha using integer division. For example, 255 becomes 127
		// and 1 becomes 0.
		views.setInt(R.id.gh, "setAlpha", config.iconAlpha / 2);

		views.setInt(R.id.gj, "setAlpha", config.iconAlpha);
		views.setInt(R.id.gj,
				"setColorFilter",
				config.darkStyle ? Color.BLACK
						: Color.WHITE);
		views.setInt(R.id.gg, "setColorFilter",
				config.darkStyle ? Color.BLACK
						: Color.WHITE);
		views.setInt(R.id.gh, "setColorFilter",
				config.darkStyle ? Color.BLACK
						: Color.WHITE);

		views.setInt(R.id.gf, "setAlpha", config.backgroundAlpha);

		// This tint follows whiteBackground, not darkStyle: white when set, opaque black when not.
		views.setInt(R.id.gf, "setColorFilter",
				config.whiteBackground ? Color.WHITE : Color.BLACK);

		// Color.parseColor throws IllegalArgumentException if colorHex is not a valid color
		// string.
		views.setTextColor(R.id.gi, Color.parseColor(config.colorHex));

		// MainActivity
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		// FLAG_ACTIVITY_CLEAR_TASK 会在启动前清除这个Task下已有的Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Both PendingIntents use request code 0. They stay distinct because their target classes
		// and actions differ, and FLAG_UPDATE_CURRENT only refreshes the extras of the matching
		// one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Only the gg icon launches the app. The rest of the widget's taps go through ge below.
		views.setOnClickPendingIntent(R.id.gg, pendingIntent);

		Intent intent2 = new Intent(context, ResultActivity.class);
		// 设置 widget 的启动命令
		intent2.setAction("com.tencent.me.action.widget");
		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0,
				intent2, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.ge, pendingIntent2);

		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

}
