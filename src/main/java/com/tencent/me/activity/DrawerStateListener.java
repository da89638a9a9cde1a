/*
 * Hides the soft keyboard once MainActivity's navigation drawer has finished opening.
 * SimpleDrawerListener's other callbacks, such as sliding and closing, are left doing nothing.
 */
package com.tencent.me.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.tencent.me.translate.KeyboardUtils;

final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
	final MainActivity activity;
	final DrawerLayout drawer;

	DrawerStateListener(MainActivity activity, DrawerLayout drawer) {
		this.activity = activity;
		this.drawer = drawer;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// The keyboard would cover the drawer's items.
		KeyboardUtils.hideKeyboard(activity);
	}
}
