/*
 * onCreateView builds empty sentence, word and news models, records the app files directory, turns
 * on the refresh spinner and posts a RefreshRunnable 400 ms later; swipe-to-refresh calls refresh
 * directly. refresh starts the word, daily and news tasks when a network is available, and
 * otherwise shows a snackbar and stops the spinner. The show methods decode downloaded images into
 * their views and prepare the three MediaPlayers from downloaded audio. The setup methods inflate
 * view stubs and attach listeners holding this fragment. onDetach sets the detached flag and
 * releases the players.
 */
package com.tencent.me.translate2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.model.DailySentence;
import com.tencent.me.model.DailyWord;
import com.tencent.me.model.NewsItem;
import com.tencent.me.net.NetworkUtils;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shows the daily picture, sentence, word and news. Three fetch tasks fill its fields on worker
 * threads and then call the show methods. All downloaded files are read from the directory in
 * filesDirPath.
 */
public class DailyPicFragment extends Fragment {
    View rootView;
    SwipeRefreshLayout refreshLayout;
    
    
    /**
     * The "dailyEnglish" preference file, into which the fetch tasks write the downloaded texts.
     */
    SharedPreferences prefs;
    DailySentence dailyContent;
    DailyWord wordData;
    NewsItem news;
    String filesDirPath;
    String picPath;
    MediaPlayer ttsPlayer, enPlayer, amPlayer;
    /**
     * Checked by every task's onPostExecute so results that arrive after detach never touch the
     * views.
     */
    boolean detached = false;
    
    void setupLinkView() {
        ViewStub stub = rootView.findViewById(R.id.ed);
        // The null and visibility checks let a repeat call skip inflating a stub that has already
        // been used.
        if (stub != null && stub.getVisibility() != View.VISIBLE) {
            stub.inflate();
        }
        // The same view id receives the news title in showNews, so the underlined clickable text
        // is that title.
        TextView linkText = rootView.findViewById(R.id.ev);
        linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkText.getPaint().setAntiAlias(true);
        linkText.setOnClickListener(new OpenLinkListener(this));
    }
    
    void setupTtsControls() {
        ViewStub stub = rootView.findViewById(R.id.ec);
        if (stub != null && stub.getVisibility() != View.VISIBLE) {
            stub.inflate();
        }
        // A fresh player is created on each call and given the prepared and error listeners. This
        // should run before showDailyContent, or the player that method creates lacks these
        // listeners.
        ttsPlayer = new MediaPlayer();
        final ImageButton playPause = rootView.findViewById(R.id.f1);
        ttsPlayer.setOnPreparedListener(new TtsPlayerPreparedListener(this, playPause));
        ttsPlayer.setOnErrorListener(new PlayerResetErrorListener(this));
        ImageView dailyImageView = rootView.findViewById(R.id.d1);
        final ImageButton shareButton = rootView.findViewById(R.id.f2);

        dailyImageView.setOnLongClickListener(new SaveImageLongClickListener(this));
        playPause.setOnClickListener(new PlayPauseListener(this));
        shareButton.setOnClickListener(new ShareImageClickListener(this));
    }
    
    void setupPlayerControls() {
        ViewStub stub = rootView.findViewById(R.id.eb);
        if (stub != null && stub.getVisibility() != View.VISIBLE) {
            stub.inflate();
        }
        ImageButton phEnButton = rootView.findViewById(R.id.f5);
        ImageButton amEnButton = rootView.findViewById(R.id.f7);
        enPlayer = new MediaPlayer();
        amPlayer = new MediaPlayer();
        phEnButton.setOnClickListener(new StartEnPlayerListener(this));
        amEnButton.setOnClickListener(new StartAmPlayerListener(this));
        // As with the sentence player, these listeners exist only on players made here, not on
        // ones showWordContent creates when the fields are null.
        enPlayer.setOnPreparedListener(new EnPlayerPreparedListener(this, phEnButton));
        amPlayer.setOnPreparedListener(new AmPlayerPreparedListener(this, amEnButton));
    }

    void showNews() {
        TextView word = rootView.findViewById(R.id.ev);
        TextView note = rootView.findViewById(R.id.ew);
        TextView words = rootView.findViewById(R.id.f0);
        RatingBar difficulty = rootView.findViewById(R.id.ey);
        word.setText(news.getTitle());
        note.setText(news.getContent());
        words.setText(news.getKeyWords());
        String diff = news.getDifficulty();
        // An empty difficulty counts as 0; any other text must be an integer or parseInt throws.
        // Stars count whole tens: "35" gives 3 stars and "9" gives none.
        int diffRaw = diff.equals("") ? 0 : Integer.parseInt(diff);
        difficulty.setNumStars(diffRaw / 10);
    }
    
    void showDailyContent() {
        TextView contentText = rootView.findViewById(R.id.d2);
        loadImage(R.id.d1, "pic.jpg");
        contentText.setText(dailyContent.getContent() + "\n" + dailyContent.getNote());
        if (ttsPlayer == null) {
            ttsPlayer = new MediaPlayer();
        }
        preparePlayer(ttsPlayer, "tts.mp3");
    }
    
    void showWordContent() {
        TextView wordTitle = rootView.findViewById(R.id.f3);
        TextView phEn = rootView.findViewById(R.id.f4);
        TextView phAm = rootView.findViewById(R.id.f6);
        String source;
        source = wordData.getWord();
        if (source.isEmpty()) {
            wordTitle.setText(getString(R.string.bf));
        } else {
            wordTitle.setText(source + " / " + wordData.getMeaning());
        }
        phEn.setText(wordData.getPhoneticEn());
        phAm.setText(wordData.getPhoneticAm());

        if (enPlayer == null) {
            enPlayer = new MediaPlayer();
        }
        if (amPlayer == null) {
            amPlayer = new MediaPlayer();
        }
        // These file names match the ones FetchWordTask downloads into filesDirPath.
        preparePlayer(enPlayer, "phEn.mp3");
        preparePlayer(amPlayer, "phAm.mp3");
        loadImage(R.id.f8, "wordImg1");
        loadImage(R.id.f9, "wordImg2");
        loadImage(R.id.f_, "wordImg3");
    }

    private void loadAllData() {
        // With the default serial executor of AsyncTask.execute, the three tasks run one after
        // another in this order.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Refresh data
            new FetchWordTask(this).execute();
            new FetchDailyTask(this).execute();
            new FetchNewsTask(this).execute();
        } else {
            Snackbar.make(getActivity().findViewById(R.id.cv), getString(R.string.an),
                    Snackbar.LENGTH_SHORT).show();
            // Offline, the spinner is stopped here, because only FetchNewsTask turns it off
            // otherwise.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void loadImage(int viewId, String picName) {
        ImageView iv = rootView.findViewById(viewId);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and drops alpha. A missing or
        // undecodable file yields null, which clears the ImageView.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(filesDirPath + "/" + picName, options);
        iv.setImageBitmap(bitmap);
    }

    private void preparePlayer(MediaPlayer player, String musicName) {
        FileInputStream inputStream = null;
        try {
            String musicPath = filesDirPath + "/" + musicName;
            inputStream = new FileInputStream(musicPath);
            if (player != null) {
                // reset returns a prepared or used player to the idle state that setDataSource
                // requires.
                player.reset();
                player.setDataSource(inputStream.getFD());

                // Preparation completes asynchronously, and the prepared listener attached in the
                // setup methods reacts when it finishes.
                player.prepareAsync();
            }
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    private void showWarningOnce() {
        SharedPreferences pref = getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();
        // The flag is saved as soon as the dialog is shown, so the warning appears on the first
        // view creation only.
        if (!pref.getBoolean("show_warning", false)) {
            // Show once
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.dz));
            builder.setMessage(getString(R.string.dt)).show();
            editor.putBoolean("show_warning", true);
            editor.apply();
        }
    }

    void refresh() {
        loadAllData();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.ar, container, false);
        getActivity().setTitle(R.string.dj);
        refreshLayout = rootView.findViewById(R.id.ea);
        refreshLayout.setOnRefreshListener(this::refresh);
        showWarningOnce();

        prefs = getContext().getSharedPreferences("dailyEnglish", Context.MODE_PRIVATE);
        dailyContent = new DailySentence();
        wordData = new DailyWord();
        news = new NewsItem();
        filesDirPath = getActivity().getApplicationContext().getFilesDir().getPath();
        picPath = filesDirPath + "/pic.jpg";

        // setRefreshing only shows the spinner; it does not call the refresh listener.
        refreshLayout.setRefreshing(true);
        rootView.postDelayed(new RefreshRunnable(this), 400);
        return rootView;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
        if (ttsPlayer != null) {
            // Each player is stopped if playing, released, then nulled, so later code never
            // reaches a released player.
            if (ttsPlayer.isPlaying()) {
                ttsPlayer.stop();
            }
            ttsPlayer.release();
            ttsPlayer = null;
        }
        if (enPlayer != null) {
            if (enPlayer.isPlaying()) {
                enPlayer.stop();
            }
            enPlayer.release();
            enPlayer = null;
        }
        if (amPlayer != null) {
            if (amPlayer.isPlaying()) {
                amPlayer.stop();
            }
            amPlayer.release();
            amPlayer = null;
        }
    }
}
