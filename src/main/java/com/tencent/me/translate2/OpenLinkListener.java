/*
 * Opens the news link in a Custom Tab whose toolbar uses the activity's theme color; the URL is
 * read from the fragment's news model at click time, so it follows whatever link was last set on
 * that model.
 */
package com.tencent.me.translate2;

import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.view.View;

import com.tencent.me.translate.ThemeUtils;

final class OpenLinkListener implements View.OnClickListener {
    final DailyPicFragment fragment;

    OpenLinkListener(DailyPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        int themeColor = ThemeUtils.getThemeColor(fragment.getActivity());
        builder.setToolbarColor(themeColor);
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(fragment.getActivity(), Uri.parse(fragment.news.getLink()));
    }
}
