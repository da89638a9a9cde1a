/*
 * Shows one lookup result, built from either a dictionary entity or an input/result text pair. The
 * static factories store these under keys that onSaveInstanceState also uses, so onCreateView
 * reads saved state and arguments the same way. Saved state wins over arguments, and with neither
 * the input is focused for typing. The options menu can reopen the search bar, open settings, and
 * start or stop the copy-translate service.
 */
package com.tencent.me.translate2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.me.R;
import com.tencent.me.activity.SettingsActivity;
import com.tencent.me.model.ParcelableWord;
import com.tencent.me.service.CopyTranslateService;

public class ResultFragment extends BaseDictFragment {
	/**
	 * The entity goes into the arguments, so onCreateView shows it with the search bar hidden.
	 */
	public static ResultFragment newWithDictEntity(ParcelableWord entity) {
		Bundle args = new Bundle();
		args.putParcelable("translateit_extra_dict_entity", entity);
		ResultFragment fragment = new ResultFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * An empty result makes onCreateView search the input instead of showing it.
	 */
	public static ResultFragment newWithText(String input, String result) {
		Bundle args = new Bundle();
		args.putString("translateit_extra_text_input", input);
		args.putString("translateit_extra_text_result", result);
		ResultFragment fragment = new ResultFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Nothing follows a result here, though the result runnables still call this after each one.
	 */
	@Override
	void onResultShown() {
	}

	public void showDictEntity(ParcelableWord entity) {
		this.showEntity(entity);
		// Hides the search bar so that only the entity is shown.
		this.rootView.findViewById(R.id.ee).setVisibility(View.GONE);
	}

	public void showText(String input, String result) {
		this.searchInput.setText(input);
		this.showMessage(result);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.d, menu);
		MenuItem item = menu.findItem(R.id.h_);
		// The title starts at the inflated default and changes only while the service is running,
		// so it matches the current state.
		if (CopyTranslateService.isRunning()) {
			item.setTitle(R.string.bq);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The instance is kept across configuration changes, but the view is still rebuilt and
		// restored here from the bundle.
		this.setRetainInstance(true);
		this.rootView = inflater.inflate(R.layout.as, container, false);
		this.initViews();
		this.setHasOptionsMenu(true);
		this.getActivity().setTitle(R.string.d6);
		Bundle arguments = this.getArguments();
		// An empty bundle counts as no saved state, so the fragment falls back to its arguments.
		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			// Stores the raw View visibility constant that onSaveInstanceState saved, so the
			// search bar comes back as it was.
			this.rootView.findViewById(R.id.ee).setVisibility(savedInstanceState.getInt("translateit_extra_visibility"));
			this.searchInput.setText(savedInstanceState.getString("translateit_extra_text_input", ""));
			String result = savedInstanceState.getString("translateit_extra_text_result", "");
			// An empty saved result leaves the message view alone rather than showing blank text.
			if (!TextUtils.isEmpty(result)) {
				this.showMessage(result);
			}

			// The entity is there only if one was shown when the state was saved.
			if (savedInstanceState.containsKey("translateit_extra_dict_entity")) {
				this.showEntity((ParcelableWord) savedInstanceState.getParcelable("translateit_extra_dict_entity"));
			}
		} else if (arguments != null) {
			if (arguments.containsKey("translateit_extra_text_input")) {
				String input = arguments.getString("translateit_extra_text_input", "");
				String result = arguments.getString("translateit_extra_text_result", "");
				this.searchInput.setText(input);
				// Example: input "apple" with result "" starts a fresh search for "apple" instead
				// of showing an empty message.
				if (!result.equals("")) {
					this.showMessage(result);
				} else {
					this.search(input);
				}
			}

			if (arguments.containsKey("translateit_extra_dict_entity")) {
				this.showEntity((ParcelableWord) arguments.getParcelable("translateit_extra_dict_entity"));
				this.rootView.findViewById(R.id.ee).setVisibility(View.GONE);
			}
		} else {
			// With no state and no arguments, there is nothing to show, so the input is focused
			// for typing.
			this.focusInputDelayed();
		}

		return this.rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.h8:
			// Shows the search bar again and focuses it for a new query.
			this.rootView.findViewById(R.id.ee).setVisibility(View.VISIBLE);
			this.focusInputDelayed();
			break;
		case R.id.h9:
			this.startActivity(new Intent(this.getActivity(), SettingsActivity.class));

			break;
		case R.id.h_:
			// Works as a toggle: it stops or starts the service and sets the title to match, the
			// same way onCreateOptionsMenu decides the title.
			if (CopyTranslateService.isRunning()) {
				this.getActivity().stopService(new Intent(this.getActivity(), CopyTranslateService.class));
				item.setTitle(R.string.bs);
			} else {
				this.getActivity().startService(new Intent(this.getActivity(), CopyTranslateService.class));
				item.setTitle(R.string.bq);
			}
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("translateit_extra_text_input", this.searchInput.getText().toString());
		outState.putString("translateit_extra_text_result", this.messageView.getText().toString());
		outState.putInt("translateit_extra_visibility", this.rootView.findViewById(R.id.ee).getVisibility());
		ParcelableWord entity = entityView.getDictEntity();
		if (entity != null) {
			outState.putParcelable("translateit_extra_dict_entity", entity);
		}

	}
}
