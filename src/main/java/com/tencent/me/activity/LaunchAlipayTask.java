/*
 * Runnable that opens another installed app by a fixed package name, using the activity held by
 * the CopyEmailListener it was given.
 */
package com.tencent.me.activity;

import android.content.Intent;

final class LaunchAlipayTask implements Runnable {
    final CopyEmailListener holder;

    LaunchAlipayTask(CopyEmailListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Intent intent = holder.activity.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
        // The package manager returns null when that package has no launch intent, so nothing
        // happens in that case.
        if (intent != null) {
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            holder.activity.startActivity(intent);
        }
    }
}
