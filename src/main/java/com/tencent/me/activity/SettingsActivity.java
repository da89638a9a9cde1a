/*
 * Hosts SettingsFragment below a toolbar coloured from the current theme, and lets the user close
 * the screen with an edge swipe. All three ways of leaving call sendResult first: back, the up
 * button, or a completed swipe. sendResult returns RESULT_OK with a "change" extra taken from the
 * static changed flag, then resets that flag.
 */
package com.tencent.me.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;
import com.tencent.me.R;
import com.tencent.me.translate.ThemeUtils;

public class SettingsActivity extends ThemedActivity implements SlidrListener {

	/**
	 * A static flag shared by all instances; since sendResult clears it, each result reports only
	 * the changes made since the last report.
	 */
	static boolean changed = false;

	private void sendResult() {
		Intent data = new Intent();
		data.putExtra("change", changed);
		changed = false;
		setResult(RESULT_OK, data);
	}

	@Override
	public void onBackPressed() {
		sendResult();
		// The result must be set before super.onBackPressed finishes the activity.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a5);
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.cz,
						new SettingsFragment()).commit();
		Toolbar toolbar = findViewById(R.id.cu);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(ThemeUtils
					.getThemeColor(this)));
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		// A swipe is picked up only when it starts near the screen edge, within 0.3 of the width.
		SlidrConfig config = new SlidrConfig.Builder().edge(true).edgeSize(.3f).listener(this).build();
		Slidr.attach(this, config);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				sendResult();
				// The switch still falls through to super after the result is set and the activity
				// has navigated up.
				NavUtils.navigateUpFromSameTask(this);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSlideChange(float v) {
	}

	@Override
	public void onSlideClosed() {
		// A completed swipe closes the activity without passing through onBackPressed, so the
		// result is set here.
		sendResult();
	}

	@Override
	public void onSlideOpened() {

	}

	@Override
	public void onSlideStateChanged(int i) {

	}
}
