/*
 * Concrete search screen built on BaseDictFragment. onCreateView inflates its layout, loads the
 * auto-focus and keyboard preferences, calls initViews and tints the message view background with
 * the theme colour. On Lollipop and later it moves elevation from the activity's app bar to the
 * result view. onHiddenChanged swaps that elevation as the fragment is shown or hidden. Both
 * result display methods also reveal one more view. onResultShown hides the keyboard when that
 * preference is on.
 */
package com.tencent.me.translate2;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.me.R;
import com.tencent.me.model.ParcelableWord;
import com.tencent.me.translate.KeyboardUtils;
import com.tencent.me.translate.ThemeUtils;

public class TranslateFragment extends BaseDictFragment {
    private boolean hideKeyboardEnabled;
    private boolean autoFocus;
    private AppBarLayout appBar;
    /**
     * Elevation in pixels, the unit View.setElevation takes, given to the result view while the
     * app bar lies flat.
     */
    private final float elevation;

    public TranslateFragment() {
        elevation = 8.0f;
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
        rootView.findViewById(R.id.em).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResultShown() {
        if (hideKeyboardEnabled) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public void showEntity(ParcelableWord dictEntity) {
        super.showEntity(dictEntity);
        rootView.findViewById(R.id.em).setVisibility(View.VISIBLE);
    }

    @Override
    public void reloadSettings() {
        super.reloadSettings();
        // autoFocus defaults to true and hideKeyboardEnabled to false.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        autoFocus = pref.getBoolean(getString(R.string.eu), true);
        hideKeyboardEnabled = pref.getBoolean(getString(R.string.es), false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.c, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.at, container, false);

        setHasOptionsMenu(true);
        // Settings load before initViews so autoFocus is known further down. The base credential
        // reload does nothing on this call because lookupHelper does not exist yet.
        reloadSettings();
        initViews();
        // Setup background
        Drawable drawable = rootView.findViewById(R.id.ek).
                                    getBackground().getCurrent();
        drawable.setColorFilter(ThemeUtils.getThemeColor(getActivity()),
                                PorterDuff.Mode.SRC);
        appBar = getActivity().findViewById(R.id.ct);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBar.setElevation(0);
            View resultEntity = rootView.findViewById(R.id.el);
            resultEntity.setElevation(elevation);
        }
        if (autoFocus) {
            focusInputDelayed();
        }

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment flattens the app bar again, and hiding it restores the bar's
            // elevation, so the bar has its shadow while this fragment is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBar.setElevation(0);
            }
            if (autoFocus) {
                // Enable auto focus
                focusInputDelayed();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBar.setElevation(elevation);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.h7:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The positive button gets a listener holding this fragment. The item still falls
                // through to the base handler, whose result is what this method returns.
                builder.setTitle(R.string.d8).setMessage(R.string.a4).setPositiveButton(R.string.a7, new OpenLinkClickListener(this));
                builder.create().show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
