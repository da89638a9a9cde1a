/*
 * Lets the user style a home-screen search widget and stores the choices per widget id in the
 * "SearchWidget" preferences file. Each key is a prefix plus the widget id, so the three static
 * helpers must keep the same five prefixes. onCreate first reports cancellation, then reads the
 * widget id from the launch intent and finishes when there is none. Next it wires radio groups and
 * seek bars to listeners that restyle the on-screen preview. Finally it gives the confirm button a
 * WidgetConfirmClickListener that holds all six controls.
 */
package com.tencent.me.activity;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.me.R;

public class SearchWidgetConfigureActivity extends LocaleAwareActivity {

	/**
	 * Stays INVALID_APPWIDGET_ID unless the launch extras carry an id.
	 */
	int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	/**
	 * Defaults when nothing is stored: 255, "#BEBEBE", 150, true, true. saveSettings uses the same
	 * keys, so change both together.
	 */
	public static WidgetConfig loadSettings(Context context, int widgetId) {
		// For example, widget 12 reads the keys bg_alpha_12, text_color_12, icon_alpha_12,
		// icon_black_12 and bg_white_12.
		SharedPreferences sharedPreferences = context.getSharedPreferences("SearchWidget",
				Context.MODE_PRIVATE);
		WidgetConfig config = new WidgetConfig();

		config.backgroundAlpha = sharedPreferences.getInt("bg_alpha_" + widgetId, 255);
		config.colorHex = sharedPreferences.getString("text_color_" + widgetId, "#BEBEBE");
		config.iconAlpha = sharedPreferences.getInt("icon_alpha_" + widgetId, 150);
		config.darkStyle = sharedPreferences.getBoolean("icon_black_" + widgetId, true);
		config.whiteBackground = sharedPreferences.getBoolean("bg_white_" + widgetId, true);
		return config;
	}

	/**
	 * Deletes all five keys of one widget, after which loadSettings returns the defaults for that
	 * id.
	 */
	public static void removeSettings(Context context, int widgetId) {
		SharedPreferences.Editor editor = context.getSharedPreferences("SearchWidget",
				Context.MODE_PRIVATE).edit();
		editor.remove("bg_white_" + widgetId);
		editor.remove("text_color_" + widgetId);
		editor.remove("icon_black_" + widgetId);
		editor.remove("bg_alpha_" + widgetId);
		editor.remove("icon_alpha_" + widgetId);
		editor.apply();
	}

	/**
	 * All five values go out in one editor batch; apply updates memory at once and writes to disk
	 * in the background, so a loadSettings right afterwards already sees them.
	 */
	static void saveSettings(Context context, int widgetId, WidgetConfig config) {
		SharedPreferences.Editor editor = context.getSharedPreferences("SearchWidget",
				Context.MODE_PRIVATE).edit();
		editor.putInt("bg_alpha_" + widgetId, config.backgroundAlpha);
		editor.putString("text_color_" + widgetId, config.colorHex);
		editor.putInt("icon_alpha_" + widgetId, config.iconAlpha);
		editor.putBoolean("icon_black_" + widgetId, config.darkStyle);
		editor.putBoolean("bg_white_" + widgetId, config.whiteBackground);
		editor.apply();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so that backing out or any early finish reports cancellation; the widget host
		// then does not place the widget.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.bi);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			widgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}

		View background = findViewById(R.id.gk);

		// WallpaperBackgroundTask runs on the preview background 450 ms later.
		background.postDelayed(new WallpaperBackgroundTask(this, background), 450);

		final TextView widgetText = findViewById(R.id.gi);
		final ImageView searchIcon = findViewById(R.id.gj);
		final ImageView appIcon = findViewById(R.id.gg);
		final ImageView divider = findViewById(R.id.gh);
		final ImageView backgroundImage = findViewById(R.id.gf);

		divider.setAlpha(0.3f);
		searchIcon.setAlpha(0.6f);
		appIcon.setAlpha(0.6f);

		final RadioGroup textColorGroup = findViewById(R.id.dc);
		final RadioGroup backgroundColorGroup = findViewById(R.id.gp);
		final RadioGroup iconColorGroup = findViewById(R.id.gm);

		// Only the text and icon colour groups get a starting selection; the background group
		// starts unchecked.
		textColorGroup.check(R.id.gl);
		iconColorGroup.check(R.id.gn);

		final SeekBar textAlphaSeekBar = findViewById(R.id.de);
		final SeekBar backgroundAlphaSeekBar = findViewById(R.id.gs);
		final SeekBar iconAlphaSeekBar = findViewById(R.id.go);

		// Icon colour and icon alpha both act on the divider and both icons together; the
		// background listeners act on the single background image, and the text listeners act on
		// the label.
		iconColorGroup.setOnCheckedChangeListener(new TriImageColorFilterListener(this, divider, appIcon, searchIcon
		));
		backgroundColorGroup.setOnCheckedChangeListener(new SingleImageColorFilterListener(this, backgroundImage));
		textColorGroup.setOnCheckedChangeListener(new TextColorRadioListener(this, widgetText, textColorGroup));
		textAlphaSeekBar.setOnSeekBarChangeListener(new TextAlphaSeekListener(this, widgetText));
		backgroundAlphaSeekBar.setOnSeekBarChangeListener(new ImageAlphaSeekListener(this, backgroundImage));
		iconAlphaSeekBar.setOnSeekBarChangeListener(new TriImageAlphaSeekListener(this, divider, appIcon, searchIcon));

		View ok = findViewById(R.id.dj);
		// The listener gets every control, so it can read their final values at click time.
		ok.setOnClickListener(new WidgetConfirmClickListener(this, iconAlphaSeekBar, backgroundAlphaSeekBar, iconColorGroup, backgroundColorGroup, textAlphaSeekBar, textColorGroup
		));
	}

}
