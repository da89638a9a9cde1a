/*
 * Holds no state of its own and works only through package-level fields and methods of the
 * DailyPicFragment passed in.
 */
package com.tencent.me.translate2;

/**
 * Fills the fragment's models from prefs, with missing keys read as empty strings, then rebuilds
 * the views, starts the fetches and stops the refresh indicator.
 */
final class RefreshRunnable implements Runnable {
    final DailyPicFragment fragment;

    RefreshRunnable(DailyPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Preference keys do not all match the setters: wordEn feeds the word, wordZh the meaning,
        // newsContent the news content, diff the difficulty, and words the key words; whatever
        // writes these prefs must use the same keys.
        fragment.dailyContent.setContent(fragment.prefs.getString("content", ""));
        fragment.dailyContent.setNote(fragment.prefs.getString("note", ""));
        fragment.wordData.setPhoneticAm(fragment.prefs.getString("phAm", ""));
        fragment.wordData.setPhoneticEn(fragment.prefs.getString("phEn", ""));
        fragment.wordData.setWord(fragment.prefs.getString("wordEn", ""));
        fragment.wordData.setMeaning(fragment.prefs.getString("wordZh", ""));
        fragment.news.setContent(fragment.prefs.getString("newsContent", ""));
        fragment.news.setDifficulty(fragment.prefs.getString("diff", ""));
        fragment.news.setTitle(fragment.prefs.getString("title", ""));
        fragment.news.setLink(fragment.prefs.getString("link", ""));
        fragment.news.setKeyWords(fragment.prefs.getString("words", ""));
        // The setup and show calls come after all eleven setters, so anything they read from the
        // models already holds the values just loaded.
        fragment.setupPlayerControls();
        fragment.setupTtsControls();
        fragment.setupLinkView();
        fragment.showWordContent();
        fragment.showDailyContent();
        fragment.showNews();
        fragment.refresh();
        // The indicator is switched off only when it is running, so running this outside a
        // pull-to-refresh leaves it untouched.
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
