/*
 * Draws the daily-picture home-screen widget. onUpdate redraws each widget id through
 * updateWidget. updateWidget loads that widget's settings, picks a layout and, if pic.jpg exists
 * in the app's files directory, sets it as the picture. It then fills the text from the
 * "dailyEnglish" preferences through applyContent, applies text size and color, and makes the root
 * view open MainActivity. onDeleted clears the stored settings of every removed id before the
 * framework's own handling. updateWidget is public and static, so it can redraw one widget without
 * a provider instance.
 */
package com.tencent.me.broadcast;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.tencent.me.R;
import com.tencent.me.activity.DailypicWidgetConfigureActivity;
import com.tencent.me.activity.DailypicWidgetSettings;
import com.tencent.me.activity.MainActivity;

import java.io.File;

public class DailypicWidget extends AppWidgetProvider
{

	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		for (int appWidgetId : appWidgetIds)
		{
			DailypicWidgetConfigureActivity.clearSettings(context, appWidgetId);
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
		// Every branch below assigns views before it is used.
		RemoteViews views = null;

		DailypicWidgetSettings settings = DailypicWidgetConfigureActivity.loadSettings(context
				, appWidgetId);
		SharedPreferences preference = context.getSharedPreferences("dailyEnglish", Context.MODE_PRIVATE);

		if (settings.showPicture)
		{
			// The picture uses an image layout. Gravity 0 picks a7, any other gravity picks a6.
			if (settings.textGravity == 0)
				views = new RemoteViews(context.getPackageName(),
						R.layout.a7);
			else
				views = new RemoteViews(context.getPackageName(),
						R.layout.a6);

			// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, so a 1080x1920 picture
			// takes about 4 MB instead of 8 MB.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			String path = context.getFilesDir().getPath() + "/pic.jpg";
			File f = new File(path);
			// If the file is missing, the image view keeps whatever the layout gives it.
			if (f.exists())
			{
				Bitmap img = BitmapFactory.decodeFile(path, opts);
				views.setBitmap(R.id.d1, "setImageBitmap", img);
			}

			applyContent(views, preference, settings);
		}
		else
		{
			views = new RemoteViews(context.getPackageName(),
					R.layout.a9);
			applyContent(views, preference, settings);
		}

		// RemoteViews calls TextView.setTextSize(float) by reflection, so textSize is read as
		// scaled pixels.
		views.setFloat(R.id.d2, "setTextSize", settings.textSize);
		// Color.parseColor throws IllegalArgumentException if textColor is not a valid color
		// string.
		views.setTextColor(R.id.d2, Color.parseColor(settings.textColor));

		// MainActivity
		Intent intent = new Intent(context, MainActivity.class);
		// This action string is what marks the launch as coming from this widget. It also keeps
		// this PendingIntent separate from SearchWidget's, which uses the same request code 0 for
		// MainActivity but a different action.
		intent.setAction("com.tencent.me.launch.daily");
		// FLAG_ACTIVITY_CLEAR_TASK 会在启动前清除这个Task下已有的Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so repeated
		// updates do not pile up separate intents.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.d0, pendingIntent);
		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	private static void applyContent(RemoteViews views,
									 SharedPreferences preference, DailypicWidgetSettings settings)
	{
		// Missing keys give empty strings, so an enabled text area shows blank text rather than
		// failing.
		String line1 = preference.getString("content", "");
		String line2 = preference.getString("note", "");

		// English shows the content, Chinese shows the note, and both show content then note on
		// two lines. With neither, the background becomes transparent and the text is left as is.
		if (settings.showEnglish || settings.showChinese)
		{
			// A backgroundColor that is not a valid color string makes Color.parseColor throw,
			// just as it does for the text color.
			views.setInt(R.id.d2, "setBackgroundColor",
					Color.parseColor(settings.backgroundColor));
			// Example: showEnglish false and showChinese true shows only the note. Both true shows
			// "content\nnote".
			if (!settings.showEnglish && settings.showChinese)
			{
				views.setTextViewText(R.id.d2, line2);
			}
			else if (!settings.showChinese)
			{
				views.setTextViewText(R.id.d2, line1);
			}
			else
			{
				views.setTextViewText(R.id.d2, line1 + "\n" + line2);
			}
		}
		else
		{
			views.setInt(R.id.d2, "setBackgroundColor",
					Color.parseColor("#00ffffff"));
		}
	}

}
