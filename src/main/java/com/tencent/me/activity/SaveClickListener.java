/*
 * On a save click, gathers the state of every control on the widget configure screen into a new
 * DailypicWidgetSettings and stores it under the activity's widget id. It then updates that widget
 * and ends the configure activity with RESULT_OK. Text and background colours come from the static
 * helpers that also drive the live preview, so the saved colours match what was shown.
 */
package com.tencent.me.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.tencent.me.R;
import com.tencent.me.broadcast.DailypicWidget;

final class SaveClickListener implements View.OnClickListener {
    final DailypicWidgetConfigureActivity activity;
    final CheckBox showPhoto;
    final CheckBox showEnglish;
    final CheckBox showChinese;
    final EditText textSize;
    final SeekBar textAlpha;
    final RadioGroup textColors;
    final SeekBar backgroundAlpha;
    final RadioGroup backgrounds;
    final RadioGroup gravity;

    SaveClickListener(DailypicWidgetConfigureActivity activity, CheckBox showPhoto, CheckBox showEnglish,
                      CheckBox showChinese, EditText textSize, SeekBar textAlpha, RadioGroup textColors,
                      SeekBar backgroundAlpha, RadioGroup backgrounds, RadioGroup gravity) {
        this.activity = activity;
        this.showPhoto = showPhoto;
        this.showEnglish = showEnglish;
        this.showChinese = showChinese;
        this.textSize = textSize;
        this.textAlpha = textAlpha;
        this.textColors = textColors;
        this.backgroundAlpha = backgroundAlpha;
        this.backgrounds = backgrounds;
        this.gravity = gravity;
    }

    @Override
    public void onClick(View view) {
        // A new settings object is built on each click, so no values carry over from an earlier
        // save.
        DailypicWidgetSettings options = new DailypicWidgetSettings();
        options.showPicture = showPhoto.isChecked();
        options.showEnglish = showEnglish.isChecked();
        options.showChinese = showChinese.isChecked();
        try {
            // An empty field or text such as "12.5" throws here, and the size falls back to 14. A
            // negative number such as "-3" parses and is stored as typed.
            options.textSize = Integer.parseInt(textSize.getText().toString());
        } catch (NumberFormatException e) {
            options.textSize = 14;
        }
        options.textColor = TextColorAlphaSeekListener.textColor(textColors, textAlpha);
        options.backgroundColor = BackgroundAlphaSeekListener.backgroundColor(backgrounds, backgroundAlpha);
        // R.id.da gives 0 and any other checked id gives 1. In GravityChangeListener, R.id.da is
        // also the choice that places the text at the bottom.
        options.textGravity = gravity.getCheckedRadioButtonId() == R.id.da ? 0 : 1;
        // The settings are stored before updateWidget is called on the same widget id.
        DailypicWidgetConfigureActivity.saveSettings(activity, activity.widgetId, options);
        DailypicWidget.updateWidget(activity, AppWidgetManager.getInstance(activity), activity.widgetId);
        Intent result = new Intent();
        // A widget configure activity must return RESULT_OK with EXTRA_APPWIDGET_ID. Without this,
        // the host cancels adding a new widget.
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.widgetId);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
