/*
 * Base list item that shows one word's headword, phonetics, meaning, word forms and example
 * sentences, and plays its British and American pronunciations. Each pronunciation button drives
 * its own TrackingMediaPlayer through click, prepared, completion and error listeners. These
 * listeners share this view's buttons, animators and tintColor. The listeners read dictEntity, so
 * a word must be bound before a button is tapped. Subclasses supply the favourite button's click
 * handling and updateFavoriteState.
 */
package com.tencent.me.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.me.R;
import com.tencent.me.model.ParcelableWord;
import com.tencent.me.translate.ThemeUtils;
import com.tencent.me.translate.TrackingMediaPlayer;

/**
 * 列表项目的发音与图标部分完全一致，造个基类，DictEntityView & WordbookView作为子类
 *
 */

public abstract class WordItemView extends LinearLayout {

	/**
	 * Theme colour used as the active tint on the pronunciation and favourite buttons; a null
	 * colour filter marks the inactive state.
	 */
	final int tintColor;

	final TextView wordView;
	private final TextView phEnView;
	private final TextView phAmView;
	private final TextView meanView;
	final TextView exchangeView;
	final ExpandableTextView sentenceView;

	// 美式、英式读音按钮每次点击都会回调更新
	final ImageButton amButton;
	final ImageButton enButton;

	// 收藏按钮
	final ImageButton favButton;

	// 美式、英式发音器
	final TrackingMediaPlayer amPlayer;
	final TrackingMediaPlayer enPlayer;

	// 按钮动效
	final ObjectAnimator enAnimator;
	final ObjectAnimator amAnimator;

	/**
	 * The word currently shown; it is null until bindEntity or setDictEntity runs.
	 */
	ParcelableWord dictEntity;

	WordItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.b4, this);
		tintColor = ThemeUtils.getThemeColor(getContext());

		wordView = findViewById(R.id.fc);
		phEnView = findViewById(R.id.fd);
		phAmView = findViewById(R.id.ff);
		meanView = findViewById(R.id.fh);
		exchangeView = findViewById(R.id.fi);
		sentenceView = findViewById(R.id.fj);

		amButton = findViewById(R.id.fg);
		enButton = findViewById(R.id.fe);
		favButton = findViewById(R.id.fb);

		amPlayer = new TrackingMediaPlayer();
		enPlayer = new TrackingMediaPlayer();

		// The British pulse fades from 0.4 to 1.0 and the American one from 1.0 to 0.4, each over
		// 2000 ms; the later setRepeatCount makes both repeat until end or cancel.
		enAnimator = ObjectAnimator.ofFloat(enButton, "alpha", 0.4f, 1.0f);
		enAnimator.setRepeatCount(2);
		enAnimator.setDuration(2000);
		enAnimator.setRepeatCount(ObjectAnimator.INFINITE);

		amAnimator = ObjectAnimator.ofFloat(amButton, "alpha", 1.0f, 0.4f);
		amAnimator.setRepeatCount(2);
		amAnimator.setDuration(2000);
		amAnimator.setRepeatCount(ObjectAnimator.INFINITE);

		enButton.setOnClickListener(new EnPlayClickListener(this));
		amButton.setOnClickListener(new AmPlayClickListener(this));
		enPlayer.setOnPreparedListener(new EnPreparedListener(this));
		amPlayer
		.setOnPreparedListener(new AmPreparedListener(this));
		enPlayer
		.setOnCompletionListener(new EnCompletionListener(this));
		amPlayer
		.setOnCompletionListener(new AmCompletionListener(this));
		enPlayer.setOnErrorListener(new EnErrorListener(this));
		amPlayer.setOnErrorListener(new AmErrorListener(this));
	}

	/**
	 * 静音模式啊，怎么不放啊
	 */
	final void raiseVolumeIfMuted() {
		AudioManager manager = ((AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE));
		// Only a volume of exactly 0 is raised, to half the maximum by integer division, e.g. a
		// maximum of 15 gives 7; FLAG_SHOW_UI shows the system volume panel.
		if (manager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
			manager.setStreamVolume(AudioManager.STREAM_MUSIC,
					manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
					AudioManager.FLAG_SHOW_UI);
	}

	/**
	 * phEn and phAm must be non-null, and each URL must be non-null when its text is longer
	 * than 3 chars; exchange may be null or empty.
	 */
	public void bindEntity(ParcelableWord word) {
		dictEntity = word;
		// A prepared player still holds the previous word's audio; reset drops it.
		if (enPlayer.isPrepared())
			try {
				enPlayer.reset();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		if (amPlayer.isPrepared())
			try {
				amPlayer.reset();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

		// end() leaves each button at its animation's final alpha, which is 0.4 for the American
		// button, so both alphas are set back to 1.0 next.
		enAnimator.end();
		amAnimator.end();

		enButton.setAlpha(1.0f);
		amButton.setAlpha(1.0f);

		enButton.setColorFilter(null);
		amButton.setColorFilter(null);

		// Both buttons start INVISIBLE. Each becomes VISIBLE only when its phonetic and URL pass
		// the checks below, and it stays INVISIBLE, still taking space, when the phonetic shows
		// but the URL is empty.
		amButton.setVisibility(INVISIBLE);
		enButton.setVisibility(INVISIBLE);
		setVisibility(VISIBLE);

		final String headword = word.getHeadword();
		final String phEn = word.getPhoneticEn();
		final String phAm = word.getPhoneticAm();
		final String phEnUrl = word.getAudioEnUrl();
		final String phAmUrl = word.getAudioAmUrl();
		final String exchange = word.getWordForms();
		final String sentence = word.getSentences();
		final String mean = word.getMeaning();

		wordView.setText(headword);
		meanView.setText(mean);

		if (exchange == null || exchange.equals("")) {
			exchangeView.setVisibility(GONE);
		} else {
			exchangeView.setText(exchange);
			exchangeView.setVisibility(VISIBLE);
		}
		// A phonetic of 3 characters or fewer hides both its text and its button, e.g. a
		// 2-character value.
		if (phEn.length() > 3) {
			phEnView.setVisibility(VISIBLE);
			phEnView.setText(phEn);
			if (!phEnUrl.equals("")) {
				enButton.setVisibility(VISIBLE);
			}
		} else {
			phEnView.setVisibility(GONE);
			enButton.setVisibility(GONE);
		}
		if (phAm.length() > 3) {
			phAmView.setVisibility(VISIBLE);
			phAmView.setText(phAm);
			if (!phAmUrl.equals("")) {
				amButton.setVisibility(VISIBLE);
			}
		} else {
			phAmView.setVisibility(GONE);
			amButton.setVisibility(GONE);
		}

		// The subclass sets the favourite tint from the new dictEntity, and the sentence is
		// delayed 450 ms only if its view is currently expanded.
		updateFavoriteState();
		sentenceView.setTextDelay(sentence, 450); // 等下要播放移动的动画
	}

	abstract void updateFavoriteState();

	public ParcelableWord getDictEntity() {
		return dictEntity;
	}

	/**
	 * Replaces the word without refreshing the texts, players or favourite tint.
	 */
	public void setDictEntity(ParcelableWord dictEntity) {
		this.dictEntity = dictEntity;
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Both players are created once in the constructor, so they are only reset here, dropping
		// their audio; a view attached to a window again can still play.
		amPlayer.reset();
		enPlayer.reset();
	}
}
