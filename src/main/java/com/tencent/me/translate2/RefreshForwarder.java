/*
 * Forwards swipe-to-refresh to its target, which is cast to DailyPicFragment on each refresh, so
 * any other type fails at that moment.
 */
package com.tencent.me.translate2;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshForwarder implements SwipeRefreshLayout.OnRefreshListener {
	private final Object target;
	private final void refresh() {
		((DailyPicFragment) this.target).refresh();
	}

	public RefreshForwarder(Object target) {
		this.target = target;
	}

	@Override
	public final void onRefresh() {
		this.refresh();
	}
}
