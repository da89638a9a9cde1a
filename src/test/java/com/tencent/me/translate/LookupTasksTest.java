/*
 * Drives SearchService and DictionaryLookup against the local web server started before each test,
 * and records every callback from both listeners as an Object array in one shared list. answer()
 * waits until that list holds an entry and removes the oldest, so each request must be followed by
 * one answer() call, in request order. Search results arrive as query, translation and entry, and
 * search errors as "error" plus a message. Dictionary hits arrive as the entry alone, and misses
 * as "miss", the text and a message, so the array's first slot tells the shapes apart.
 */
package com.tencent.me.translate;

import static com.tencent.me.TestSupport.startWeb;
import static com.tencent.me.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.me.model.ParcelableWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The branches of the translation and dictionary tasks, through SearchService and DictionaryLookup.
 */
@RunWith(RobolectricTestRunner.class)
public class LookupTasksTest {
    /**
     * Filled by both listeners and drained by answer(); each array's length and first element show
     * which callback produced it.
     */
    private final List<Object[]> answers = new ArrayList<>();

    /**
     * An error becomes a two-slot array tagged "error"; a result keeps the query exactly as
     * passed, so tests can check it comes back untrimmed.
     */
    private final SearchListener searchListener = new SearchListener() {
        @Override
        public void onError(String message) {
            answers.add(new Object[]{"error", message});
        }

        @Override
        public void onResult(String query, String result, ParcelableWord entity) {
            answers.add(new Object[]{query, result, entity});
        }
    };

    /**
     * A miss becomes a three-slot array tagged "miss"; a hit is a one-slot array, so answer()[0]
     * is then the ParcelableWord itself.
     */
    private final LookupListener lookupListener = new LookupListener() {
        @Override
        public void onError(String text, String message) {
            answers.add(new Object[]{"miss", text, message});
        }

        @Override
        public void onResult(ParcelableWord entity) {
            answers.add(new Object[]{entity});
        }
    };

    @Before
    public void web() {
        startWeb();
    }

    /**
     * Waits until some callback has landed, then takes the oldest, which matches answers to
     * requests in call order.
     */
    private Object[] answer() {
        waitFor(() -> !answers.isEmpty());
        return answers.remove(0);
    }

    @Test
    public void youdaoGivesEntityTranslationOrError() {
        SearchService service = new SearchService(searchListener, RuntimeEnvironment.getApplication());
        // The query keeps its surrounding spaces: the result echoes them back at index 0, while
        // the headword comes back trimmed.
        service.searchDefault("  apple ");
        Object[] word = answer();
        assertEquals("  apple ", word[0]);
        assertEquals("苹果", word[1]);
        ParcelableWord entity = (ParcelableWord) word[2];
        assertEquals("apple", entity.getHeadword());
        assertEquals("英[ˈæpl]", entity.getPhoneticEn());
        assertEquals("美[ˈæpəl]", entity.getPhoneticAm());
        assertEquals("http://dict-co.iciba.com/audio/apple-en.mp3", entity.getAudioEnUrl());
        assertEquals("http://dict-co.iciba.com/audio/apple-am.mp3", entity.getAudioAmUrl());
        assertEquals("n. 苹果；苹果树", entity.getMeaning());
        assertEquals("apple\n苹果, 苹果树,", entity.getSentences());

        // A two-word query yields a translation but no entry, so index 2 is null.
        service.search("good book");
        Object[] sentence = answer();
        assertEquals("好的 书", sentence[1]);
        assertNull(sentence[2]);

        // A Chinese word has no phonetics but its explanations
        service.search("学习");
        ParcelableWord chinese = (ParcelableWord) answer()[2];
        assertEquals("", chinese.getPhoneticEn());
        assertEquals("learn；study", chinese.getMeaning());

        // 201 characters is one past the 200 limit named in the message; the refusal arrives as
        // the result text at index 1, not through onError.
        char[] longText = new char[201];
        java.util.Arrays.fill(longText, 'a');
        service.search(new String(longText));
        assertEquals("文本超过200字符", answer()[1]);
    }

    @Test
    public void unreachableServicesReportErrors() {
        // The old port is saved so the finally block can restore it for later tests; with the
        // proxy on port 1 the requests below fail to connect.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            new SearchService(searchListener, RuntimeEnvironment.getApplication()).search("apple");
            assertEquals("error", answer()[0]);
            new SearchService(searchListener, RuntimeEnvironment.getApplication()).translate("apple");
            assertEquals("error", answer()[0]);
            // The dictionary reports a failed fetch through its miss callback, the same way as an
            // unknown word.
            new DictionaryLookup(RuntimeEnvironment.getApplication(), lookupListener).lookupWord("apple");
            assertEquals("miss", answer()[0]);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void dictionaryReadsWordsAndPhrasesAndMisses() {
        DictionaryLookup lookup = new DictionaryLookup(RuntimeEnvironment.getApplication(), lookupListener);
        // A word entry gives phonetics, meanings grouped by part of speech, inflected forms, and
        // one example sentence with its translation on the next line.
        lookup.lookupWord("run");
        ParcelableWord run = (ParcelableWord) answer()[0];
        assertEquals("英[rʌn]", run.getPhoneticEn());
        assertEquals("v. 跑; 经营; \nn. 跑步;", run.getMeaning());
        assertEquals("复数：[runs]  过去式：[ran]\n现在分词：[running]  过去分词：[ran]", run.getWordForms());
        assertEquals("She runs every morning.\n她每天早上跑步。", run.getSentences());

        // A phrase has no phonetics, so the English field comes back as an empty string.
        lookup.lookupWord("give up");
        ParcelableWord phrase = (ParcelableWord) answer()[0];
        assertEquals("phr.. 放弃; 投降;", phrase.getMeaning());
        assertEquals("", phrase.getPhoneticEn());
        assertEquals("Never give up.\n永不放弃。", phrase.getSentences());

        // For Chinese input the pinyin comes first in the meaning, on its own line.
        lookup.lookupWord("你好");
        assertEquals("[nǐ hǎo]\nhello; hi;", ((ParcelableWord) answer()[0]).getMeaning());

        // An unknown word comes back as a miss that carries the looked-up text.
        lookup.lookupWord("qwerty");
        Object[] miss = answer();
        assertEquals("miss", miss[0]);
        assertEquals("qwerty", miss[1]);
    }
}
