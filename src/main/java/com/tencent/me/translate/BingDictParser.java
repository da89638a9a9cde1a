package com.tencent.me.translate;

import android.text.Html;

import com.tencent.me.model.WordDetail;
import com.tencent.me.model.WordEntry;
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
        Matcher matcher = Pattern.compile("class=\"" + className + "\"[^>]*>(.*?)</").matcher(page);
        return matcher.find() ? Html.fromHtml(matcher.group(1)).toString().trim() : "";
    }

    /**
     * The value of the given attribute of every element with the given class, in page order.
     */
    private static String[] findAll(String page, String className, String attribute, int count) {
        String[] values = new String[count];
        Matcher matcher = Pattern.compile("class=\"" + className + "\"[^>]*?" + attribute + "=\"([^\"]*)\"").matcher(page);
        for (int i = 0; i < count && matcher.find(); i++) {
            values[i] = matcher.group(1);
        }
        return values;
    }

    /**
     * source is the word and title its meaning; author and category are the British and American
     * phonetics, summary and url their audio; tags holds the three picture URLs.
     */
    public WordEntry parseDailyWord() {
        String page = HttpClient.get(null, HOME, null);
        WordEntry entry = new WordEntry();
        entry.setSource(find(page, "word_en"));
        entry.setTitle(find(page, "word_zh"));
        entry.setAuthor(find(page, "ph_en"));
        entry.setCategory(find(page, "ph_am"));
        String[] audio = findAll(page, "word_audio", "data-mp3", 2);
        entry.setSummary(audio[0] == null ? "" : audio[0]);
        entry.setUrl(audio[1] == null ? "" : audio[1]);
        entry.setTags(findAll(page, "word_img", "src", 3));
        return entry;
    }

    /**
     * word is the title, example the content, translation the link, partOfSpeech ten times the
     * difficulty in stars and note the key words.
     */
    public WordDetail parseNews() {
        String page = HttpClient.get(null, HOME, null);
        WordDetail news = new WordDetail();
        news.setWord(find(page, "news_title"));
        news.setExample(find(page, "news_content"));
        news.setNote(find(page, "news_words"));
        String link = findAll(page, "news_title", "href", 1)[0];
        news.setTranslation(link == null ? "" : link);
        String stars = findAll(page, "news_level", "data-stars", 1)[0];
        news.setPartOfSpeech(stars == null ? "" : String.valueOf(Math.round(Float.parseFloat(stars) * 10)));
        return news;
    }
}
