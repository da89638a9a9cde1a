/*
 * An about screen whose clickable rows all route to one onClick switch keyed on the clicked view's
 * id. The rows spin an icon, open web pages in a Custom Tab tinted with the theme colour, or show
 * dialogs: one with linked text, a feedback form with two validated fields, and an email prompt
 * with copy and dismiss buttons. onCreate must run first: it installs the toolbar, registers this
 * activity as the listener for the six rows, fills in the version line and enables edge
 * swipe-back.
 */
package com.tencent.me.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.tencent.me.R;
import com.tencent.me.translate.AppVersionUtils;
import com.tencent.me.translate.ThemeUtils;

public class AboutActivity extends ThemedActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder;
        switch (view.getId()) {
            case R.id.cj:
                ImageView news = findViewById(R.id.ck);
                // The cast only holds while the animation resource's root element is a rotate; any
                // other type throws ClassCastException here.
                RotateAnimation rotate = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.o);
                news.startAnimation(rotate);
                break;
            case R.id.cm:
                CustomTabsIntent.Builder mBuilder = new CustomTabsIntent.Builder();
                // The toolbar is tinted with the app's current theme colour, so the browser tab
                // matches the screen that opened it.
                mBuilder.setToolbarColor(ThemeUtils.getThemeColor(this));
                CustomTabsIntent mCustomTabsIntent = mBuilder.build();
                mCustomTabsIntent.launchUrl(this, Uri.parse("https://developer.example/app/"));
                break;
            case R.id.cn:
                builder = new AlertDialog.Builder(this);
                TextView tv = new TextView(this);
                // setPadding takes raw pixels while setTextSize(16) takes scaled sp, so the
                // padding does not scale with screen density but the text does.
                tv.setPadding(64, 32, 64, 64);
                tv.setText(R.string.a0);
                tv.setTextColor(Color.BLACK);
                // LinkMovementMethod makes any links in the string resource tappable inside the
                // dialog.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setTextSize(16);
                builder.setTitle(R.string.z).setView(tv).show();
                break;
            case R.id.co:
                LayoutInflater factory = getLayoutInflater();
                // Inflating with a null parent drops the root's layout params; the dialog supplies
                // its own once the view is set.
                View v = factory.inflate(R.layout.ao, null);
                TextInputEditText content = v.findViewById(R.id.e3);
                TextInputLayout contentInputLayout = v.findViewById(R.id.e2);
                TextInputEditText contact = v.findViewById(R.id.e1);
                TextInputLayout contactInputLayout = v.findViewById(R.id.e0);
                // Each field gets its own watcher tied to its own TextInputLayout; the variable is
                // reused, but the two listener objects stay separate.
                TextWatcher watcher = new ClearErrorWatcher(this, contentInputLayout);
                content.addTextChangedListener(watcher);
                watcher = new ContactClearErrorWatcher(this, contactInputLayout);
                contact.addTextChangedListener(watcher);
                // The dialog is built with create() rather than show() so the show listener can be
                // attached first; the positive button gets a null click listener here.
                AlertDialog feedbackDialog = new AlertDialog.Builder(this)
                                    .setTitle(R.string.w)
                                    .setPositiveButton(R.string.at, null)
                                    .setView(v)
                                    .create();
                // The listener receives both fields, both layouts and the dialog itself, so
                // everything the form needs is available when the dialog appears.
                DialogInterface.OnShowListener listener = new FeedbackDialogShowListener(this,
                        contact, contactInputLayout, content, contentInputLayout, feedbackDialog);
                feedbackDialog.setOnShowListener(listener);
                feedbackDialog.show();
                break;
            case R.id.cp:
                CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
                builder1.setToolbarColor(ThemeUtils.getThemeColor(this));
                CustomTabsIntent customTabsIntent = builder1.build();
                customTabsIntent.launchUrl(this, Uri.parse("http://www.coolapk.com/apk/com.tencent.me"));
                break;
            case R.id.cq:
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.v)
                        .setMessage(R.string.ai);
                // CopyEmailListener is given the clicked row as well as the activity.
                builder.setPositiveButton(R.string.ag, new CopyEmailListener(this, view));
                builder.setNegativeButton(R.string.ah, new DismissDialogListener(this));
                builder.show();
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
        Toolbar toolbar = findViewById(R.id.cu);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The null check matters because getSupportActionBar can return null; the bar gets the
            // same theme colour used for the Custom Tabs.
            actionBar.setBackgroundDrawable(new ColorDrawable(ThemeUtils.getThemeColor(this)));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View feedback = findViewById(R.id.co);
        View reward = findViewById(R.id.cn);
        View changelog = findViewById(R.id.cm);
        View rate = findViewById(R.id.cp);
        View email = findViewById(R.id.cq);
        View news = findViewById(R.id.cj);
        reward.setOnClickListener(this);
        changelog.setOnClickListener(this);
        feedback.setOnClickListener(this);
        rate.setOnClickListener(this);
        email.setOnClickListener(this);
        news.setOnClickListener(this);
        TextView version = findViewById(R.id.cl);
        String template = getString(R.string.a1);
        // The template takes the version name then the version code, for example name 2.1 and code
        // 21 fill its two format slots in that order.
        version.setText(String.format(template, AppVersionUtils.getVersionName(this), AppVersionUtils.getVersionCode(this)));
        // Slidr adds swipe-to-close, limited by edge(true) to swipes that start in an edge area
        // sized 0.3.
        Slidr.attach(this, new SlidrConfig.Builder()
                .edge(true)
                .edgeSize(0.3f)
                .build());
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow enabled in onCreate arrives here as android.R.id.home, and the
                // selection is still passed on to super.
                onSupportNavigateUp();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
