/*
 * Closes the start-edge drawer of the DrawerLayout it was built with each time it runs, packaged
 * as a Runnable so the close can be queued.
 */
package com.tencent.me.activity;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

final class CloseDrawerTask implements Runnable {
	@Override
	public void run() {
		// GravityCompat.START resolves to the left or the right edge according to the layout
		// direction.
		drawer.closeDrawer(GravityCompat.START);
	}

	CloseDrawerTask(MainActivity activity, DrawerLayout drawer) {
		this.activity = activity;
		this.drawer = drawer;
	}

	final MainActivity activity;
	final DrawerLayout drawer;
}
