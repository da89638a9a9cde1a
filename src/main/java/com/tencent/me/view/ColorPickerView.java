/*
 * Builds a colour picker from three RGB seek bars, a hex text field and two colour swatches. The
 * slider listeners write the hex field. HexTextWatcher reads valid hex text back into the preview
 * swatch and the sliders. getColorPicked rebuilds the hex string from the slider positions, and
 * the other swatch keeps showing the starting colour.
 */
package com.tencent.me.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.tencent.me.R;
import com.tencent.me.translate.StringUtils;

public class ColorPickerView extends LinearLayout {

	SeekBar redBar;
	SeekBar greenBar;
	SeekBar blueBar;
	ImageView previewImage;
	TextInputEditText hexInput;

	/**
	 * value must be a '#RRGGBB' string, because setSeekBar reads fixed character positions and
	 * Color.parseColor throws IllegalArgumentException on an unknown colour.
	 */
	public ColorPickerView(Context context, String value) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.ax, this);

		final ImageView colorChooseImage;

		redBar = findViewById(R.id.er);
		greenBar = findViewById(R.id.es);
		blueBar = findViewById(R.id.et);
		colorChooseImage = findViewById(R.id.ep);
		previewImage = findViewById(R.id.eq);

		hexInput = findViewById(R.id.eu);
		// The bars and text are set before any listener is attached on the lines below, so this
		// setup fires none of them.
		setSeekBar(value);

		hexInput.setText(value);
		colorChooseImage.setImageDrawable(new ColorDrawable(Color
				.parseColor(value)));
		previewImage.setImageDrawable(new ColorDrawable(Color
				.parseColor(value)));
		redBar.setOnSeekBarChangeListener(new RedSeekListener(this));
		greenBar.setOnSeekBarChangeListener(new GreenSeekListener(this));
		blueBar.setOnSeekBarChangeListener(new BlueSeekListener(this));
		hexInput.addTextChangedListener(new HexTextWatcher(this));
	}

	/**
	 * Splits '#RRGGBB' into hex pairs, e.g. '#1A2B3C' gives red 26, green 43 and blue 60; a string
	 * shorter than 7 characters throws StringIndexOutOfBoundsException.
	 */
	final void setSeekBar(String color) {
		redBar.setProgress(Integer.parseInt(color.substring(1, 3), 16));
		greenBar.setProgress(Integer.parseInt(color.substring(3, 5), 16));
		blueBar.setProgress(Integer.parseInt(color.substring(5, 7), 16));
	}

	public String getColorPicked() {
		return StringUtils.toHexColor(redBar.getProgress(),
				greenBar.getProgress(), blueBar.getProgress());
	}
}
