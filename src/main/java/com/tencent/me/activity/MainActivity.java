/*
 * Hosts three content fragments (translate, wordbook and daily picture) in a single container,
 * picked from a navigation drawer, and runs the drawer's feature switches and its header image.
 * onCreate chooses the first fragment from the launch intent's action or a stored preference and
 * adds it through chooseFragment. After that, onNavigationItemSelected and onNewIntent hide every
 * tagged fragment and then show or add the chosen one, reusing the instances kept in the three
 * fragment fields. The header image moves through a chain of request codes: permission code 4,
 * gallery pick code 1, a saved copy, crop code 2, and finally display; a long press offers
 * removing or replacing the image. Three switches persist their state in the default shared
 * preferences and start or stop two services or post a notification.
 */
package com.tencent.me.activity;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.me.R;
import com.tencent.me.translate2.DailyPicFragment;
import com.tencent.me.translate2.TranslateFragment;
import com.tencent.me.translate2.WordbookFragment;
import com.tencent.me.notification.ChannelNotificationFactory;
import com.tencent.me.notification.NotificationFactory;
import com.tencent.me.service.CopyTranslateService;
import com.tencent.me.service.FloatWindowService;
import com.tencent.me.translate.AppVersionUtils;
import com.tencent.me.translate.FileUtils;
import com.tencent.me.translate.ThemeUtils;

import java.io.File;
import java.io.IOException;

public class MainActivity extends ThemedActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Tags under which fragments are added to the container; hideFragments looks up exactly these,
     * so any fragment added under another tag would stay visible when switching.
     */
    private static final String[] fragmentTags = new String[]{"translate", "wordbook", "dailyPic"};
    /**
     * Each fragment field stays null until its screen is first chosen, then holds the instance so
     * the drawer can show it again rather than add a second copy.
     */
    private TranslateFragment translateFragment;
    private WordbookFragment wordbookFragment;
    private DailyPicFragment dailyPicFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press fall outside the 1800 ms window.
     */
    private long lastBackPressTime = 0;

    /**
     * Hides, in its own transaction that it commits itself, whichever tagged fragments are present
     * and skips absent tags. Callers begin their own transaction before calling this, so the hide
     * commit is queued ahead of their show or add commit.
     */
    private void hideFragments(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (String tag : fragmentTags) {
            if (fragmentManager.findFragmentByTag(tag) != null) {
                fragmentTransaction.hide(fragmentManager.findFragmentByTag(tag));
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Used once from onCreate. Each of the three matched tags creates a fresh instance, adds it to
     * the container under its tag and sets the matching title. "search" is handled as "translate",
     * and an unrecognised tag adds nothing.
     */
    private void chooseFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (tag.equals("search") || tag.equals("translate")) {
            translateFragment = new TranslateFragment();
            fragmentTransaction
                    .add(R.id.cv, translateFragment, "translate")
                    .commit();
            setTitle(R.string.dk);
        } else if (tag.equals("wordbook")) {
            wordbookFragment = new WordbookFragment();
            fragmentTransaction
                    .add(R.id.cv, wordbookFragment, "wordbook")
                    .commit();
            setTitle(R.string.dl);
        } else if (tag.equals("dailyPic")) {
            dailyPicFragment = new DailyPicFragment();
            fragmentTransaction
                    .add(R.id.cv, dailyPicFragment, "dailyPic")
                    .commit();
            setTitle(R.string.dj);
        }
        // Any tag other than exactly "translate" reaches this, including "search" and unknown
        // tags. On Lollipop and later it posts an ElevationTask on the app bar after 300 ms.
        if (!tag.equals("translate") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final AppBarLayout appBarLayout = findViewById(R.id.ct);
            appBarLayout.postDelayed(new ElevationTask(this, appBarLayout), 300);
        }
    }

    /**
     * The stored version defaults to 0, so a first install counts as a version change. The new
     * code is written before the dialog is built, so the dialog appears once per change of version
     * code and not again on the next launch.
     */
    private void showVersionDialog() {
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        int version = AppVersionUtils.getVersionCode(this);
        if (version != preferences.getInt("version", 0)) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            // A stored value above 1 is reset to "0" while values up to 1 are kept; for example
            // "2" becomes "0" and "1" stays "1". A missing value reads as "1" and is left alone.
            if (Integer.parseInt(settings.getString(getString(R.string.em), "1")) > 1) {
                settings.edit().putString(getString(R.string.em), "0").apply();
            }
            preferences.edit().putInt("version", version).apply();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(true);
            dialog.setPositiveButton(R.string.ck, new OpenStoreListener(this));
            dialog.setTitle(R.string.ef)
                    .setMessage(R.string.ee)
                    .show();
        }
    }

    /**
     * On Marshmallow and later, reading images needs the runtime permission. Without it a request
     * goes out with code 4, and onRequestPermissionsResult continues to pickImageFromGallery only
     * if the permission is granted; older releases pick at once.
     */
    final void checkPermissionAndPickImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            pickImageFromGallery();
        }
    }

    /**
     * Starts the gallery picker with request code 1, which onActivityResult handles by saving a
     * copy and starting a crop. If no app can handle the pick, a short toast is shown instead of
     * letting the exception escape.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File image = new File(FileUtils.getExternalCacheDir(this), "drawer.jpg");
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.tencent.me.provider", image);
        } else {
            imageUri = Uri.fromFile(image);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), R.string.ao, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the drawer after 200 ms through a posted CloseDrawerTask, so the switch change just
     * made stays visible briefly; each of the three switch setters ends with this call.
     */
    private void closeDrawerDelayed() {
        final DrawerLayout drawerLayout = findViewById(R.id.cr);
        drawerLayout.postDelayed(new CloseDrawerTask(this, drawerLayout), 200);
    }

    /**
     * Brings the switch into line with the requested state, saves it under "enable_float_windows",
     * then starts or stops the service. onNavigationItemSelected passes the negation of the
     * switch's current state, so a tap on the row flips it.
     */
    final void setFloatWindowEnabled(boolean actionViewChecked, CompoundButton compoundButton) {
        compoundButton.setChecked(actionViewChecked);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("enable_float_windows", actionViewChecked).apply();
        if (actionViewChecked) {
            // startService returns null when the service cannot be found, which is reported with a
            // short toast. The saved preference and the switch stay on in that case.
            if (startService(new Intent(getApplicationContext(), FloatWindowService.class)) == null) {
                Toast.makeText(getApplicationContext(), R.string.cq, Toast.LENGTH_SHORT).show();
            }
        } else {
            stopService(new Intent(this, FloatWindowService.class));
        }
        closeDrawerDelayed();
    }

    /**
     * Saves the requested state under "enable_notification", which onCreate reads back to set the
     * switch, then posts or cancels the notification with id 101. Posting and cancelling must use
     * the same id for the cancel to remove it.
     */
    final void setNotificationEnabled(boolean actionViewChecked, CompoundButton compoundButton) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        compoundButton.setChecked(actionViewChecked);
        preferences.edit().putBoolean("enable_notification", actionViewChecked).apply();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (actionViewChecked) {
            // From Oreo on, a notification must belong to a channel, so the low-importance channel
            // is created before each post. Creating a channel that already exists is allowed, so
            // toggling on again does not fail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("notification_channel_01", "c",
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(true);
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
                manager.notify(101, ChannelNotificationFactory.createNotification(this));
            } else {
                manager.notify(101, NotificationFactory.createNotification(this));
            }
        } else {
            manager.cancel(101);
        }
        closeDrawerDelayed();
    }

    /**
     * Same pattern as the float window switch, stored under "enable_copy_translate". It starts or
     * stops the copy translate service and toasts when startService returns null.
     */
    final void setCopyTranslateEnabled(boolean actionViewChecked, CompoundButton compoundButton) {
        compoundButton.setChecked(actionViewChecked);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("enable_copy_translate", actionViewChecked).apply();
        if (actionViewChecked) {
            if (startService(new Intent(getApplicationContext(), CopyTranslateService.class)) == null) {
                Toast.makeText(getApplicationContext(), R.string.cq, Toast.LENGTH_SHORT).show();
            }
        } else {
            stopService(new Intent(this, CopyTranslateService.class));
        }
        closeDrawerDelayed();
    }

    /**
     * Undoes onSupportActionModeStarted by hiding the coloured backing image view and showing the
     * toolbar again. On Lollipop and later it posts a StatusBarClearTask after 450 ms.
     */
    @Override
    public void onActionModeFinished(android.view.ActionMode mode) {
        View actionBarBg = findViewById(R.id.cs);
        actionBarBg.setVisibility(View.GONE);
        findViewById(R.id.cu).setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new Handler().postDelayed(new StatusBarClearTask(this), 450);
        }
        super.onActionModeFinished(mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A null result intent is ignored for every request code, so a cancelled pick or crop that
        // returns no intent changes nothing.
        if (data != null) {
            switch (requestCode) {
                case 0: {
                    // Reloads the translate fragment's settings only when the result reports a
                    // change and the fragment has been created.
                    if (data.getBooleanExtra("change", false) && translateFragment != null) {
                        translateFragment.reloadSettings();
                    }
                    break;
                }
                case 1: {
                    // Decodes the picked image and saves it as a JPEG at quality 90 named
                    // drawer_ori.jpg in the cache directory, which becomes the crop input. On
                    // IOException the break leaves the case and no crop starts; the finally block
                    // still recycles the bitmap, and on success it runs only after the save.
                    if (resultCode == RESULT_OK) {
                        Bitmap drawerOriBitmap = null;
                        try {
                            drawerOriBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                            FileUtils.saveBitmap(drawerOriBitmap, FileUtils.getExternalCacheDir(MainActivity.this).getPath(),
                                    "drawer_ori.jpg", Bitmap.CompressFormat.JPEG, 90);
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        } finally {
                            if (drawerOriBitmap != null) {
                                drawerOriBitmap.recycle();
                            }
                        }
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        Uri oriUri;
                        Uri outUri;
                        File outFile = new File(getExternalCacheDir(), "drawer_ori.jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            oriUri = FileProvider.getUriForFile(this, "com.tencent.me.provider", outFile);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            oriUri = Uri.fromFile(outFile);
                        }
                        NavigationView navigationView = findViewById(R.id.cw);
                        ImageView headerImage = navigationView.getHeaderView(0).findViewById(R.id.fp);
                        // The crop aspect ratio and output size both come from the header image's
                        // current size in pixels, so a header laid out at 1080 by 600 asks for a
                        // 1080:600 crop with a 1080 by 600 result. The header must already be laid
                        // out for these values to be meaningful.
                        int width = headerImage.getWidth();
                        int height = headerImage.getHeight();
                        intent.setDataAndType(oriUri, "image/*");
                        intent.putExtra("crop", true);
                        intent.putExtra("aspectX", width);
                        intent.putExtra("aspectY", height);
                        intent.putExtra("outputX", width);
                        intent.putExtra("outputY", height);
                        intent.putExtra("scale", true);
                        intent.putExtra("return-data", false);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        intent.putExtra("noFaceDetection", true);
                        // The cropped result is asked to go to drawer.jpg in the external files
                        // directory, the same file that onCreate and case 2 read and that the
                        // remove menu item deletes.
                        outUri = Uri.fromFile(new File(FileUtils.getExternalFilesDir(MainActivity.this, ""), "drawer.jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
                        try {
                            // Request code 2 brings the crop result back to the next case; a
                            // missing crop app gives a short toast.
                            startActivityForResult(intent, 2);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), R.string.ap, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case 2: {
                    // A custom image is now set, so the header gets a context menu and the empty
                    // button is hidden. The same pairing appears in onCreate and is undone by
                    // context item 1.
                    if (resultCode == RESULT_OK) {
                        NavigationView navigationView = findViewById(R.id.cw);
                        ImageView headerImage = navigationView.getHeaderView(0).findViewById(R.id.fp);

                        registerForContextMenu(headerImage);
                        ImageButton emptyButton = navigationView.getHeaderView(0).findViewById(R.id.fq);
                        emptyButton.setVisibility(View.GONE);
                        // Some crop apps return a URI in the result and others only write to the
                        // requested output file. In the second case drawer.jpg is decoded, and a
                        // null decode leaves the header image unchanged.
                        if (data.getData() != null) {
                            try {
                                Bitmap drawerBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                                headerImage.setImageBitmap(drawerBitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String filePath = getExternalFilesDir("") + "/drawer.jpg";
                            Bitmap drawerBitmap = BitmapFactory.decodeFile(filePath);
                            if (drawerBitmap != null) {
                                headerImage.setImageBitmap(drawerBitmap);
                            }
                        }
                    }
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An open drawer is closed and nothing else happens. Otherwise, when the preference (default
     * true) asks for a double press, the first press shows a hint and a second press within 1800
     * ms leaves. For example, a press at 10000 stores 10000; a press at 11500 (difference 1500)
     * exits, while one at 12000 (difference 2000) shows the hint again and stores 12000.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawerLayout = findViewById(R.id.cr);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (preferences.getBoolean(getString(R.string.eq), true)) {
                if (System.currentTimeMillis() - lastBackPressTime <= 1800) {
                    super.onBackPressed();
                } else {
                    lastBackPressTime = System.currentTimeMillis();
                    Snackbar
                            .make(drawerLayout,
                                    getString(R.string.d4),
                                    Snackbar.LENGTH_SHORT)
                            .show();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Item ids 1 and 2 are the ones added in onCreateContextMenu. Removal deletes drawer.jpg,
     * restores the default header drawable, shows the empty button and unregisters the context
     * menu, so a long press does nothing until a new image is set; replacing re-enters the pick
     * flow.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1: {
                File drawerFile = new File(getExternalFilesDir(""), "drawer.jpg");
                if (drawerFile.exists()) {
                    drawerFile.delete();
                }
                NavigationView navigationView = findViewById(R.id.cw);
                ImageView headerImage = navigationView.getHeaderView(0).findViewById(R.id.fp);
                headerImage.setImageResource(R.drawable.c);
                ImageButton emptyButton = navigationView.getHeaderView(0).findViewById(R.id.fq);
                emptyButton.setVisibility(View.VISIBLE);
                unregisterForContextMenu(headerImage);
                break;
            }
            case 2: {
                checkPermissionAndPickImage();
                break;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent status bar together with the layout-stable and layout-fullscreen flags
        // lets the content draw behind the status bar. The window background takes the theme
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        int themeColor = ThemeUtils.getThemeColor(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(themeColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
        // The version check runs before the layout is set; it writes its preference before
        // building the dialog, so recreating the activity does not show the dialog a second time.
        showVersionDialog();
        setContentView(R.layout.a3);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Intent intent = getIntent();
        String fragmentTag;
        // The plain launcher action, and an intent with no action, use the stored start-screen
        // preference, defaulting to "translate". The three custom launch actions open their own
        // screen, and any other action opens translate.
        if (intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.MAIN")) {
                fragmentTag = preferences.getString(getString(R.string.en), "translate");
            } else if (action.equals("com.tencent.me.launch.translate")) {
                fragmentTag = "translate";
            } else if (action.equals("com.tencent.me.launch.wordbook")) {
                fragmentTag = "wordbook";
            } else if (action.equals("com.tencent.me.launch.daily")) {
                fragmentTag = "dailyPic";
            } else {
                fragmentTag = "translate";
            }
        } else {
            fragmentTag = preferences.getString(getString(R.string.en), "translate");
        }
        chooseFragment(fragmentTag);
        final Toolbar toolbar = findViewById(R.id.cu);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(themeColor));
        }
        DrawerLayout drawer = findViewById(R.id.cr);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.c6, R.string.c5);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.cw);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // Tints the icons of these eight menu items with the theme colour; each listed id must
        // exist in the drawer menu and carry an icon.
        for (int menuItem : new int[]{R.id.h6, R.id.h2, R.id.h1, R.id.h3, R.id.h5, R.id.h4, R.id.gz, R.id.h0}) {
            navigationView.getMenu().findItem(menuItem).getIcon()
                    .setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        }
        // Each switch is given its initial state before its listener is attached, so this
        // setChecked does not fire a listener. The two service switches read the services' running
        // state, while the notification switch reads the saved preference.
        SwitchCompat copySwitch = (SwitchCompat) navigationView.getMenu().findItem(R.id.h2).getActionView();
        copySwitch.setChecked(CopyTranslateService.isRunning());
        copySwitch.setOnCheckedChangeListener(new CopyTranslateSwitchListener(this));
        SwitchCompat windowSwitch = (SwitchCompat) navigationView.getMenu().findItem(R.id.h4).getActionView();
        windowSwitch.setChecked(FloatWindowService.isRunning());
        windowSwitch.setOnCheckedChangeListener(new FloatWindowSwitchListener(this));
        SwitchCompat notificationSwitch = (SwitchCompat) navigationView.getMenu().findItem(R.id.h3).getActionView();
        notificationSwitch.setChecked(preferences.getBoolean("enable_notification", false));
        notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));
        drawer.addDrawerListener(new DrawerStateListener(this, drawer));
        // At startup, a missing read permission on Marshmallow and later either shows a rationale
        // dialog, when the platform says one is due after an earlier denial, or requests it with
        // code 3. onRequestPermissionsResult answers a denial for code 3 with a long toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setCancelable(true);
                dialog.setPositiveButton(R.string.cf, new PermissionClickListener(this));
                dialog.setTitle(R.string.ce)
                        .setMessage(R.string.cd)
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        }

        // Without drawer.jpg the empty button is shown and there is no context menu. With the file
        // present, the header image loads it and gets the remove/replace context menu. This keeps
        // the rule that the context menu exists only while a custom image is set.
        File drawerFile = new File(getExternalFilesDir(""), "drawer.jpg");
        ImageButton emptyButton = navigationView.getHeaderView(0).findViewById(R.id.fq);
        emptyButton.setOnClickListener(new PickImageClickListener(this));
        if (!drawerFile.exists()) {
            emptyButton.setVisibility(View.VISIBLE);
        } else {
            ImageView headerImage = navigationView.getHeaderView(0).findViewById(R.id.fp);
            registerForContextMenu(headerImage);
            headerImage.setImageURI(Uri.fromFile(drawerFile));
        }
    }

    /**
     * Adds the two items whose ids 1 and 2 onContextItemSelected acts on; changing an id here must
     * be matched there.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.bu);
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.by);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Switch rows only flip their switch and return false, so the row is not marked as the
        // selected item. The drawer then closes through the setter's delayed close.
        if (id == R.id.h2) {
            SwitchCompat switchCompat = (SwitchCompat) item.getActionView();
            setCopyTranslateEnabled(!switchCompat.isChecked(), switchCompat);
            return false;
        } else if (id == R.id.h3) {
            SwitchCompat switchCompat = (SwitchCompat) item.getActionView();
            setNotificationEnabled(!switchCompat.isChecked(), switchCompat);
            return false;
        } else if (id == R.id.h4) {
            SwitchCompat switchCompat = (SwitchCompat) item.getActionView();
            setFloatWindowEnabled(!switchCompat.isChecked(), switchCompat);
            return false;
        }
        final DrawerLayout drawerLayout = findViewById(R.id.cr);
        // These two items run a MenuNavigationTask after 250 ms while the drawer closes at once,
        // and return false so they are not marked as selected.
        if (id == R.id.h5 || id == R.id.h6) {
            drawerLayout.postDelayed(new MenuNavigationTask(this, id), 250);
            drawerLayout.closeDrawer(GravityCompat.START);
            return false;
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The transaction was begun before this call, but hideFragments commits a separate one
            // first, so the screens are hidden and then the chosen fragment is shown or added. A
            // fragment already in the container is shown again, keeping its state; one not yet
            // added is added under its tag.
            hideFragments(fragmentManager);

            switch (id) {
                case R.id.gz: {
                    if (translateFragment == null) {
                        translateFragment = new TranslateFragment();
                    }
                    if (translateFragment.isAdded()) {
                        fragmentTransaction.show(translateFragment).commit();
                    } else {
                        fragmentTransaction.add(R.id.cv, translateFragment, "translate").commit();
                    }
                    setTitle(R.string.dk);
                    break;
                }
                case R.id.h0: {
                    if (wordbookFragment == null) {
                        wordbookFragment = new WordbookFragment();
                    }
                    if (wordbookFragment.isAdded()) {
                        fragmentTransaction.show(wordbookFragment).commit();
                    } else {
                        fragmentTransaction.add(R.id.cv, wordbookFragment, "wordbook").commit();
                    }
                    setTitle(R.string.dl);
                    break;
                }
                case R.id.h1: {
                    if (dailyPicFragment == null) {
                        dailyPicFragment = new DailyPicFragment();
                    }
                    if (dailyPicFragment.isAdded()) {
                        fragmentTransaction.show(dailyPicFragment).commit();
                    } else {
                        fragmentTransaction.add(R.id.cv, dailyPicFragment, "dailyPic").commit();
                    }
                    setTitle(R.string.dj);
                    break;
                }
            }
            drawerLayout.closeDrawer(GravityCompat.START);
            // Returning true marks the chosen screen as the selected drawer item. An id outside
            // the three cases leaves the begun transaction uncommitted, with every tagged fragment
            // hidden.
            return true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one. Only the daily
        // picture action is acted on: every tagged fragment is hidden and the daily picture
        // fragment is shown, or added if needed.
        setIntent(intent);
        if (intent.getAction() != null && intent.getAction().equals("com.tencent.me.launch.daily")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            hideFragments(fragmentManager);
            if (dailyPicFragment == null) {
                dailyPicFragment = new DailyPicFragment();
            }
            if (dailyPicFragment.isAdded()) {
                fragmentTransaction.show(dailyPicFragment).commit();
            } else {
                fragmentTransaction.add(R.id.cv, dailyPicFragment, "dailyPic").commit();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, does nothing for either code.
        // Code 4 continues the image pick on grant; code 3 only warns on denial.
        switch (requestCode) {
            case 4: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery();
                }
                break;
            }
            case 3: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), R.string.cg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * With no call to super, neither the view hierarchy nor the fragment manager state is saved. A
     * recreated activity therefore starts with an empty container, and the add in chooseFragment
     * does not stack onto restored copies.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // No instance state is saved
    }

    /**
     * An action mode hides the toolbar and shows a backing image view painted with the theme
     * colour in its place. On Lollipop and later it also colours the status bar, which the delayed
     * task in onActionModeFinished handles afterwards.
     */
    @Override
    public void onSupportActionModeStarted(@NonNull android.support.v7.view.ActionMode mode) {
        int themeColor = ThemeUtils.getThemeColor(this);
        ImageView actionBarBg = findViewById(R.id.cs);
        actionBarBg.setBackgroundColor(themeColor);
        findViewById(R.id.cu).setVisibility(View.GONE);
        actionBarBg.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(themeColor);
        }
        super.onSupportActionModeStarted(mode);
    }
}
