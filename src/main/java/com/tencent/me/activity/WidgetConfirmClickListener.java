/*
 * Confirm handler of the widget configuration screen. It reads the seek bars and radio groups into
 * a WidgetConfig, saves it for the widget id, redraws the widget and finishes with that id as the
 * result. Both alpha values keep the raw progress numbers, and the two styles are stored as
 * booleans that depend on which radio button is checked.
 */
package com.tencent.me.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.tencent.me.R;
import com.tencent.me.broadcast.SearchWidget;

final class WidgetConfirmClickListener implements View.OnClickListener {
    final SearchWidgetConfigureActivity activity;
    final SeekBar iconAlphaBar;
    final SeekBar backgroundAlphaBar;
    final RadioGroup iconColorGroup;
    final RadioGroup backgroundColorGroup;
    final SeekBar textAlphaBar;
    final RadioGroup textColorGroup;

    WidgetConfirmClickListener(SearchWidgetConfigureActivity activity, SeekBar iconAlphaBar, SeekBar backgroundAlphaBar, RadioGroup iconColorGroup, RadioGroup backgroundColorGroup, SeekBar textAlphaBar, RadioGroup textColorGroup) {
        this.activity = activity;
        this.iconAlphaBar = iconAlphaBar;
        this.backgroundAlphaBar = backgroundAlphaBar;
        this.iconColorGroup = iconColorGroup;
        this.backgroundColorGroup = backgroundColorGroup;
        this.textAlphaBar = textAlphaBar;
        this.textColorGroup = textColorGroup;
    }

    @Override
    public void onClick(View v) {
        final Intent resultValue = new Intent();
        // The result carries the activity's widget id; together with RESULT_OK, this tells the
        // host that configuration finished for that widget.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                activity.widgetId);

        WidgetConfig config = new WidgetConfig();
        config.iconAlpha = iconAlphaBar.getProgress();
        config.backgroundAlpha = backgroundAlphaBar.getProgress();
        config.darkStyle = iconColorGroup.getCheckedRadioButtonId() == R.id.gn;
        config.whiteBackground = backgroundColorGroup.getCheckedRadioButtonId() == R.id.gq;
        // The text color is built from the text alpha progress plus "ffffff" when R.id.dd is
        // checked or "000000" otherwise, matching the colors of the text preview.
        config.colorHex = com.tencent.me.translate.StringUtils.hexColorWithSuffix(textAlphaBar.getProgress(), textColorGroup.getCheckedRadioButtonId() == R.id.dd ? "ffffff" : "000000");

        SearchWidgetConfigureActivity.saveSettings(activity, activity.widgetId, config);

        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(activity);
        SearchWidget.updateWidget(activity,
                appWidgetManager, activity.widgetId);

        activity.setResult(Activity.RESULT_OK, resultValue);
        activity.finish();
    }
}
