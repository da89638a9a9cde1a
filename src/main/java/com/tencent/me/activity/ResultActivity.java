/*
 * Shows a lookup result in a ResultFragment, choosing the path from the launching intent's action.
 * Shared or selected text is first cleaned. It then goes to DictionaryLookup or, through
 * startLookup, to SearchService, and both are built in onCreate with this activity as their
 * callback owner. Results prepared elsewhere arrive as extras and go straight into a fragment. A
 * fragment found by tag after recreation is shown again instead of repeating the lookup.
 * onNewIntent reuses the same routes for later intents, and onDestroy clears the shared static
 * handler.
 */
package com.tencent.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.me.R;
import com.tencent.me.translate2.ResultFragment;
import com.tencent.me.model.ParcelableWord;
import com.tencent.me.net.NetworkUtils;
import com.tencent.me.translate.DictionaryLookup;
import com.tencent.me.translate.KeyboardUtils;
import com.tencent.me.translate.SearchService;
import com.tencent.me.translate.StringUtils;

public class ResultActivity extends LocaleAwareActivity {

	private SearchService translator;
	private DictionaryLookup dictionaryLookup;
	ResultFragment fragment;
	/**
	 * A single static Handler shared by every instance, bound to the looper of the thread that
	 * first loads this class; onDestroy clears all of its pending work, including work queued by
	 * another instance.
	 */
	static final Handler mainHandler = new Handler();
	/**
	 * Copy of the boolean preference read in onCreate; when it is true, a ready text result from
	 * the service action is shown as a long toast and no fragment is created.
	 */
	boolean showResultOnly;
	/**
	 * Raw screen y below which releasing a touch closes the activity; the start value 0 turns the
	 * check off in onTouchEvent.
	 */
	int dismissY = 0;

	/**
	 * If the text is empty after cleaning, the activity closes at once. Phrase-like text goes,
	 * lowercased, to the dictionary, but only while the preference behind showResultOnly is off.
	 * Every other case goes through startLookup, which also checks the network first.
	 */
	private void handleText(String input) {
		String query = StringUtils.cleanText(input);
		if (query.isEmpty()) {
			finish();
			return;
		}
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (StringUtils.isPhraseLike(query)
				&& !sharedPreferences.getBoolean(getString(R.string.ex), false)) {
			dictionaryLookup.lookupWord(query.toLowerCase());
		} else {
			startLookup(query);
		}

	}

	/**
	 * Replaces the container's content under the same tag that onCreate searches for, so a
	 * recreated activity finds this fragment again. commit throws IllegalStateException once the
	 * state has been saved; the reveal is then skipped and the exception only logged.
	 */
	final void showFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.cy, fragment, "tag_fragment");
		try {
			fragmentTransaction.commit();
			revealResult();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the result as a long toast and then closes, without any fragment.
	 */
	final void showMessageAndFinish(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * Makes the result container visible and sets the window background colour; ResultRevealTask
	 * runs on that view 750 ms later.
	 */
	private void revealResult() {
		final View result_view = findViewById(R.id.cx);
		result_view.setVisibility(View.VISIBLE);
		getWindow().getDecorView().setBackgroundResource(R.color.at);
		result_view.postDelayed(new ResultRevealTask(this, result_view), 750);
	}

	/**
	 * With no network, the activity shows a toast and closes instead of waiting; otherwise the
	 * search goes to SearchService, whose callback is the TranslatorCallback built in onCreate.
	 */
	final void startLookup(String query) {
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			translator.search(query);
		} else {
			Toast.makeText(getApplicationContext(), R.string.an,
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a4);
		Toolbar toolbar = findViewById(R.id.cu);
		setSupportActionBar(toolbar);
		AppBarLayout appbar = findViewById(R.id.ct);
		// The app bar starts collapsed with animation; onNewIntent collapses it the same way.
		appbar.setExpanded(false, true);
		// Both lookup helpers have to exist before handleText can run below.
		translator = new SearchService(new TranslatorCallback(this), this);
		dictionaryLookup = new DictionaryLookup(this, new DictionaryCallback(this));
		// Non-null only when the activity is recreated with a fragment already added under this
		// tag.
		fragment = (ResultFragment) getSupportFragmentManager()
				.findFragmentByTag("tag_fragment");
		Intent intent = getIntent();
		if (intent != null) {
			showResultOnly = PreferenceManager
					.getDefaultSharedPreferences(this).getBoolean(
							getString(R.string.ex), false);

			if (intent.getAction() != null) {
				String action = intent.getAction();
				if (action.equals(Intent.ACTION_SEND)) {
					// A restored fragment is shown again rather than starting a second lookup for
					// the same text.
					if (fragment != null) {
						showFragment();
					} else {
						if (intent
								.getStringExtra(Intent.EXTRA_TEXT) != null) {
							handleText(intent
									.getStringExtra(Intent.EXTRA_TEXT));
						}
					}
				} else if (action.equals(Intent.ACTION_PROCESS_TEXT)) {
					if (fragment != null) {
						showFragment();
					} else {
						if (intent
								.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) != null) {
							handleText(intent
									.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
									.toString());
						}
					}
				} else if (action.equals("com.tencent.me.action.service")) {
					// A text result arrives as two extras; the input extra decides this branch,
					// and the result extra may still be null.
					if (intent
							.getStringExtra("translateit_extra_text_input") != null) {
						String text = intent
								.getStringExtra("translateit_extra_text_input");
						String result = intent
								.getStringExtra("translateit_extra_text_result");
						if (showResultOnly) {
							showMessageAndFinish(result);
						} else {
							// A restored fragment takes priority over building a new one from the
							// extras.
							fragment = fragment == null ? ResultFragment
									.newWithText(text, result) : fragment;
							showFragment();
						}
					} else if (intent
							.getParcelableExtra("translateit_extra_dict_entity") != null) {
						// Reached only when there is no text-input extra; if the dictionary entity
						// is also missing, nothing is shown.
						ParcelableWord entity = intent
								.getParcelableExtra("translateit_extra_dict_entity");
						fragment = fragment == null ? ResultFragment
								.newWithDictEntity(entity) : fragment;
						showFragment();
					}
				} else if (action.equals("com.tencent.me.action.widget")
						|| action.equals("com.tencent.me.action.notification")) {
					// Widget and notification launches open an empty fragment, as do unknown
					// actions and launches with no action.
					fragment = fragment == null ? new ResultFragment()
							: fragment;
					showFragment();
				} else if (action.equals(Intent.ACTION_CREATE_SHORTCUT)) {
					// Answers a launcher shortcut request. The shortcut's intent carries no
					// action, so using it lands in the no-action branch below. This activity then
					// finishes without showing anything.
					Intent shortcutIntent = new Intent();
					shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
							getString(R.string.d6));
					shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
							new Intent(getApplicationContext(),
									ResultActivity.class));
					shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
							Intent.ShortcutIconResource.fromContext(this,
									R.mipmap.b));
					setResult(RESULT_OK, shortcutIntent);
					finish();
				} else {
					fragment = fragment == null ? new ResultFragment()
							: fragment;
					showFragment();
				}
			} else {
				fragment = fragment == null ? new ResultFragment() : fragment;
				showFragment();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every queued task on the static handler, which outlives this instance.
		mainHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent calls now see this intent rather than the original one.
		setIntent(intent);
		AppBarLayout appbar = findViewById(R.id.ct);
		appbar.setExpanded(false, true);
		// A new share or text selection is looked up as onCreate does.
		if (Intent.ACTION_SEND.equals(intent.getAction())
				&& intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
			handleText(intent.getStringExtra(Intent.EXTRA_TEXT));
		} else if (Intent.ACTION_PROCESS_TEXT.equals(intent.getAction())
				&& intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) != null) {
			handleText(intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT).toString());
		} else if (intent
				.getStringExtra("translateit_extra_text_input") != null) {
			String text = intent
					.getStringExtra("translateit_extra_text_input");
			String result = intent
					.getStringExtra("translateit_extra_text_result");
			// Requires a fragment from an earlier intent; that fragment is updated in place
			// instead of being replaced.
			fragment.showText(text, result);
		} else if (intent
				.getParcelableExtra("translateit_extra_dict_entity") != null) {
			ParcelableWord entity = intent
					.getParcelableExtra("translateit_extra_dict_entity");
			fragment.showDictEntity(entity);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Compares the raw screen y at finger lift with dismissY. For example, with dismissY 600,
		// a release at 800 closes the activity; a release at 400, or any release while dismissY is
		// 0, does not.
		if (dismissY > 0 && event.getAction() == MotionEvent.ACTION_UP
				&& event.getRawY() > dismissY) {
			KeyboardUtils.hideKeyboard(this);
			finish();
		}
		// Every touch that reaches the activity is consumed, whether or not it closes the
		// activity.
		return true;
	}
}
