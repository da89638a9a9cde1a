/*
 * Scrapes the dictionary home page with regular expressions into a DailyWord and a NewsItem. Each
 * parse method downloads the page itself. find takes the text of the first element with a class,
 * and findAll collects attribute values; missing values become "".
 */
package com.tencent.me.translate;

import android.text.Html;

import com.tencent.me.model.DailyWord;
import com.tencent.me.model.NewsItem;
import com.tencent.me.net.HttpClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析词典首页的每日一词与双语新闻
 */
public class BingDictParser {
    private static final String HOME = "http://cn.bing.com/dict/";

    /**
     * The text of the first element with the given class, or "" when there is none.
     */
    private static String find(String page, String className) {
        // The text ends at the first "</", so only the element's text before any nested closing
        // tag is taken; Html.fromHtml then decodes entities and tags.
        Matcher matcher = Pattern.compile("class=\"" + className + "\"[^>]*>(.*?)</").matcher(page);
        return matcher.find() ? Html.fromHtml(matcher.group(1)).toString().trim() : "";
    }

    /**
     * The value of the given attribute of every element with the given class, in page order.
     */
    private static String[] findAll(String page, String className, String attribute, int count) {
        String[] values = new String[count];
        Matcher matcher = Pattern.compile("class=\"" + className + "\"[^>]*?" + attribute + "=\"([^\"]*)\"").matcher(page);
        // Stops at count or at the last match; unfilled slots stay null, which the callers turn
        // into "".
        for (int i = 0; i < count && matcher.find(); i++) {
            values[i] = matcher.group(1);
        }
        return values;
    }

    public DailyWord parseDailyWord() {
        String page = HttpClient.get(null, HOME, null);
        DailyWord entry = new DailyWord();
        entry.setWord(find(page, "word_en"));
        entry.setMeaning(find(page, "word_zh"));
        entry.setPhoneticEn(find(page, "ph_en"));
        entry.setPhoneticAm(find(page, "ph_am"));
        String[] audio = findAll(page, "word_audio", "data-mp3", 2);
        entry.setAudioEnUrl(audio[0] == null ? "" : audio[0]);
        entry.setAudioAmUrl(audio[1] == null ? "" : audio[1]);
        entry.setImageUrls(findAll(page, "word_img", "src", 3));
        return entry;
    }

    public NewsItem parseNews() {
        String page = HttpClient.get(null, HOME, null);
        NewsItem news = new NewsItem();
        news.setTitle(find(page, "news_title"));
        news.setContent(find(page, "news_content"));
        news.setKeyWords(find(page, "news_words"));
        String link = findAll(page, "news_title", "href", 1)[0];
        news.setLink(link == null ? "" : link);
        String stars = findAll(page, "news_level", "data-stars", 1)[0];
        // The star rating scaled by ten and rounded: "3.5" gives "35".
        news.setDifficulty(stars == null ? "" : String.valueOf(Math.round(Float.parseFloat(stars) * 10)));
        return news;
    }
}
