/*
 * A configuration screen for one home-screen widget instance that previews the stored daily text
 * and picture and lets the user set visibility, text size, colours, alpha and gravity before
 * saving. Settings live in the "DailypicWidget" preferences file under seven keys, each suffixed
 * with the widget id. saveSettings writes them, loadSettings reads them back with defaults, and
 * clearSettings removes them. onCreate reads the widget id from the launch extras, loads the
 * preview text and picture, then wires each control to a listener that updates the preview and a
 * save button that collects all the inputs.
 */
package com.tencent.me.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.me.R;

import java.io.File;

public class DailypicWidgetConfigureActivity extends LocaleAwareActivity {
    /**
     * content, fullText and note stay null until onCreate fills them, and applyTextMode reads
     * them, so it must not be called earlier.
     */
    @Nullable
    private String content;
    @Nullable
    private String fullText;
    @Nullable
    private String note;
    int widgetId;

    public DailypicWidgetConfigureActivity() {
        super();
        // A launch without an id ends in finish().
        this.widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    }

    /**
     * Removes the same seven keys that saveSettings writes for this id, so a later loadSettings
     * returns defaults; apply() updates memory at once and writes the file in the background.
     */
    public static void clearSettings(Context context, int widgetId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("DailypicWidget", Context.MODE_PRIVATE).edit();
        editor.remove("text_size_" + widgetId);
        editor.remove("text_alpha_" + widgetId);
        editor.remove("background_alpha_" + widgetId);
        editor.remove("text_gravity_" + widgetId);
        editor.remove("show_picture_" + widgetId);
        editor.remove("show_english_" + widgetId);
        editor.remove("show_chinese_" + widgetId);
        editor.apply();
    }

    // Shows the English text, the note, or both, depending on the two toggles
    final void applyTextMode(TextView tv_dailypic, boolean english, boolean chinese) {
        // INVISIBLE rather than GONE keeps the text's space in the layout when both toggles are
        // off, and the text itself is left unchanged.
        if (english || chinese) {
            tv_dailypic.setVisibility(View.VISIBLE);
        } else {
            tv_dailypic.setVisibility(View.INVISIBLE);
        }
        // At most one of the three branches below runs, chosen by the pair of toggles: English
        // only shows content, Chinese only shows note, and both show fullText.
        if (english && !chinese) {
            tv_dailypic.setText(content);
        }
        if (!english && chinese) {
            tv_dailypic.setText(note);
        }
        if (english && chinese) {
            tv_dailypic.setText(fullText);
        }
    }

    /**
     * textColor is saved as text_alpha and backgroundColor as background_alpha. Without saved values
     * the defaults are size 14, gravity 0, picture and English on, note off.
     */
    public static DailypicWidgetSettings loadSettings(Context context, int widgetId) {
        // Keys take the widget id as a suffix; for id 7 the size is read from "text_size_7", so
        // each widget instance keeps separate settings.
        SharedPreferences pref = context.getSharedPreferences("DailypicWidget", Context.MODE_PRIVATE);
        DailypicWidgetSettings options = new DailypicWidgetSettings();
        options.textSize = pref.getInt("text_size_" + widgetId, 14);
        options.textColor = pref.getString("text_alpha_" + widgetId, "#DDffffff");
        options.backgroundColor = pref.getString("background_alpha_" + widgetId, "#F0000000");
        options.textGravity = pref.getInt("text_gravity_" + widgetId, 0);

        options.showPicture = pref.getBoolean("show_picture_" + widgetId, true);
        options.showEnglish = pref.getBoolean("show_english_" + widgetId, true);
        options.showChinese = pref.getBoolean("show_chinese_" + widgetId, false);

        return options;
    }

    /**
     * Writes the same seven keys loadSettings reads, so values round-trip per widget id.
     */
    static void saveSettings(Context context, int widgetId, DailypicWidgetSettings options) {
        SharedPreferences.Editor editor = context.getSharedPreferences("DailypicWidget", Context.MODE_PRIVATE).edit();
        editor.putInt("text_size_" + widgetId, options.textSize);
        editor.putString("text_alpha_" + widgetId, options.textColor);
        editor.putString("background_alpha_" + widgetId, options.backgroundColor);
        editor.putInt("text_gravity_" + widgetId, options.textGravity);

        editor.putBoolean("show_picture_" + widgetId, options.showPicture);
        editor.putBoolean("show_english_" + widgetId, options.showEnglish);
        editor.putBoolean("show_chinese_" + widgetId, options.showChinese);

        editor.apply();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting RESULT_CANCELED first means any exit before a save, including the finish() just
        // below, reports the configuration as cancelled to the widget host.
        setResult(Activity.RESULT_CANCELED);
        setContentView(R.layout.a8);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.widgetId = extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        View root = findViewById(R.id.d3);
        // ShowKeyboardRunnable runs on the main thread 450 ms after this call rather than
        // immediately.
        root.postDelayed(new ShowKeyboardRunnable(this, root), 450);

        // The preview text comes from a different preferences file, "dailyEnglish"; content falls
        // back to a string resource and note to an empty string.
        SharedPreferences pref = getSharedPreferences("dailyEnglish", Context.MODE_PRIVATE);
        content = pref.getString("content", getString(R.string.bd));
        note = pref.getString("note", "");
        // With the default empty note, fullText is the content followed by a trailing newline.
        fullText = content + "\n" + note;

        final ImageView imageView = findViewById(R.id.d4);
        final TextView tv_dailypic = findViewById(R.id.d5);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so a 1080x1920 picture
        // takes about 4.1 MB instead of about 8.3 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        String picturePath = getFilesDir().getPath() + "/pic.jpg";
        File file = new File(picturePath);
        // If no picture has been saved, the image view keeps whatever its layout defines.
        if (file.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(picturePath, options));
        }

        tv_dailypic.setText(content);
        final AppCompatCheckBox showPhoto = findViewById(R.id.d6);
        final AppCompatCheckBox showEnglish = findViewById(R.id.d7);
        final AppCompatCheckBox showChinese = findViewById(R.id.d8);
        final EditText textSizeInput = findViewById(R.id.d9);
        final RadioGroup textColors = findViewById(R.id.dc);
        final RadioGroup backgroundColors = findViewById(R.id.df);
        final RadioGroup gravity = findViewById(R.id.d_);
        final SeekBar textAlphaBar = findViewById(R.id.de);
        final SeekBar backgroundAlphaBar = findViewById(R.id.di);

        showPhoto.setOnCheckedChangeListener(new TogglePictureListener(this, imageView));
        // The English and Chinese toggles each receive the other checkbox, so either one can check
        // the combined state when it changes.
        showEnglish.setOnCheckedChangeListener(new ToggleEnglishListener(this, tv_dailypic, showChinese));
        showChinese.setOnCheckedChangeListener(new ToggleChineseListener(this, tv_dailypic, showEnglish));
        gravity.setOnCheckedChangeListener(new GravityChangeListener(this, tv_dailypic));
        textAlphaBar.setOnSeekBarChangeListener(new TextColorAlphaSeekListener(this, tv_dailypic, textColors));
        backgroundAlphaBar.setOnSeekBarChangeListener(new BackgroundAlphaSeekListener(this, tv_dailypic, backgroundColors));
        // The default radio button is checked before the listener is set, so this initial
        // selection does not trigger TextColorChangeListener; the same order is used for the
        // background group.
        textColors.check(R.id.dd);
        textColors.setOnCheckedChangeListener(new TextColorChangeListener(this, tv_dailypic, textAlphaBar));
        backgroundColors.check(R.id.dh);
        backgroundColors.setOnCheckedChangeListener(new BackgroundAlphaChangeListener(this, tv_dailypic, backgroundAlphaBar));
        textSizeInput.addTextChangedListener(new TextSizeWatcher(this, tv_dailypic));
        // The save listener receives every input control so it can read their values when the
        // button is clicked.
        findViewById(R.id.dj).setOnClickListener(new SaveClickListener(this, showPhoto,
                showEnglish, showChinese, textSizeInput, textAlphaBar, textColors, backgroundAlphaBar, backgroundColors, gravity));
    }
}
