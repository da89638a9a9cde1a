/*
 * Base for dictionary search screens. A subclass inflates rootView and then calls initViews, which
 * finds the views, restores the saved search mode, builds the mode popup and creates two lookup
 * helpers whose callbacks receive this fragment. search cleans the query and sends it to the
 * offline DictionaryLookup or the online SearchService, depending on connectivity and searchMode.
 * It disables the search button until resetSearchButton runs. Results appear through showMessage
 * or showEntity.
 */
package com.tencent.me.translate2;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.me.R;
import com.tencent.me.model.ParcelableWord;
import com.tencent.me.net.NetworkUtils;
import com.tencent.me.translate.DictionaryLookup;
import com.tencent.me.translate.SearchService;
import com.tencent.me.translate.StringUtils;
import com.tencent.me.translate.ThemeUtils;
import com.tencent.me.view.DictEntityView;

public abstract class BaseDictFragment extends Fragment {
    /**
     * Static, so one handler, bound to the looper of the thread that first initializes this class,
     * is shared by every instance.
     */
    final static Handler handler = new Handler();
    View rootView;
    EditText searchInput;
    TextView messageView;
    DictEntityView entityView;
    ListPopupWindow modePopup;
    ImageButton searchButton;
    private int tintColor;
    int searchMode;
    private DictionaryLookup queryHelper;
    SearchService lookupHelper;

    final void resetSearchButton() {
        searchButton.setEnabled(true);
        searchButton.setColorFilter(null);
    }

    void initViews() {
        tintColor = ThemeUtils.getThemeColor(getActivity());
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String[] searchModes = getResources().getStringArray(R.array.d);
        int[] searchIcons = {
                R.drawable.ds, R.drawable.dr
        };
        // The mode is stored as a string preference with default "0". It must parse to 0 or 1,
        // because it indexes the two-entry searchIcons array on the next line, and a non-numeric
        // value makes parseInt throw.
        searchMode = Integer.parseInt(pref.getString(getString(R.string.em), "0"));

        searchButton = rootView.findViewById(R.id.eh);
        searchButton.setImageResource(searchIcons[searchMode]);
        messageView = rootView.findViewById(R.id.ek);
        entityView = rootView.findViewById(R.id.ej);
        searchButton.setOnClickListener(new SearchClickListener(this));

        final ImageButton clipboardButton = rootView.findViewById(R.id.eg);
        clipboardButton.setOnClickListener(new ClipboardToggleListener(this));

        final ImageButton modeButton = rootView.findViewById(R.id.ei);
        modeButton.setOnClickListener(new DropdownClickListener(this));
        searchInput = rootView.findViewById(R.id.ef);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, clipboardButton));
        modePopup = new ListPopupWindow(getActivity());
        modePopup.setModal(true);
        modePopup.setAnchorView(searchButton);

        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.bm, R.id.gt, searchModes);
        modePopup.setAdapter(modeAdapter);
        modePopup.setSelection(searchMode);
        modePopup.setOnItemClickListener(new SearchModeItemClickListener(this, searchIcons));
        queryHelper = new DictionaryLookup(getActivity(), new TranslateResultCallback(this));
        lookupHelper = new SearchService(new QueryResultCallback(this), getActivity());
    }

    /**
     * Showing a message clears and hides the entity view, and showEntity does the reverse, so the
     * two result views never show together.
     */
    void showMessage(String msg) {
        messageView.setText(msg);
        messageView.setVisibility(View.VISIBLE);
        entityView.setDictEntity(null);
        entityView.setVisibility(View.GONE);
    }

    abstract void onResultShown();

    void showEntity(ParcelableWord dictEntity) {
        entityView.bindEntity(dictEntity);
        entityView.setVisibility(View.VISIBLE);
        messageView.setText("");
        messageView.setVisibility(View.GONE);
    }

    void search(String query) {
        searchInput.selectAll();
        searchInput.setSelection(0, searchInput.getText().length());
        if (query != null) {
            String queryPlain = StringUtils.cleanText(query);
            // A null query does nothing beyond the selection. A query that cleans down to empty
            // only shows a toast and leaves the button enabled.
            if (queryPlain.isEmpty()) {
                Toast.makeText(getActivity().getApplicationContext(),
                        getString(R.string.ci), Toast.LENGTH_SHORT).show();
            } else {
                // From here the button stays disabled and tinted until resetSearchButton is
                // called, which blocks a second search while this one is pending.
                searchButton.setEnabled(false);
                searchButton.setColorFilter(tintColor);
                // Offline, the cleaned text goes to the local lookup whatever the mode. Online
                // searches receive the raw query, not queryPlain.
                if (!NetworkUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
                    queryHelper.lookupWord(queryPlain);
                } else {
                    switch (searchMode) {
                        case 0:
                            lookupHelper.searchDefault(query);
                            break;
                        case 1:
                            // In mode 1, a query that StringUtils judges phrase-like is looked up
                            // locally even when online; any other query uses the alternative
                            // online search.
                            if (StringUtils.isPhraseLike(queryPlain)) {
                                queryHelper.lookupWord(queryPlain);
                            } else {
                                lookupHelper.searchAlt(query);
                            }
                            break;
                        default:
                            lookupHelper.searchDefault(query);
                            break;
                    }
                }
            }
        }
    }

    void focusInputDelayed() {
        searchInput.postDelayed(new FocusInputRunnable(this), 300);
    }

    void reloadSettings() {
        // lookupHelper is created at the end of initViews, and TranslateFragment calls this before
        // initViews, so its first call skips the credential reload.
        if (lookupHelper != null) {
            lookupHelper.loadCredentials(getActivity());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears every callback and message on the shared static handler, including work queued by
        // other instances.
        handler.removeCallbacksAndMessages(null);
    }

}
