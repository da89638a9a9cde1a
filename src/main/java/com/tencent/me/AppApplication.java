/*
 * Applies the saved theme and then starts crash reporting when the application process is created,
 * before any activity runs.
 */
package com.tencent.me;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.me.translate.ThemeUtils;

public class AppApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ThemeUtils.applyTheme(this);
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}
}
