/*
 * Looks up one word or phrase in an online dictionary on a worker thread and reports the outcome
 * through callback.listener. run first requests JSON for the headword, phonetics, audio links,
 * meanings and inflected forms. It picks a single-word or phrase layout by whether the reply has
 * an exchange object. It then makes a second request without the type parameter and pulls example
 * sentences out of that reply with regular expressions. Every early return follows onError(word,
 * null), and onResult gets the filled ParcelableWord only after both requests.
 */
package com.tencent.me.translate;

import android.text.Html;

import com.tencent.me.model.ParcelableWord;
import com.tencent.me.net.HttpClient;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过词霸词典接口查询单词
 */
final class DictionaryLookupTask implements Runnable {
    /**
     * The looked-up text, passed back in every onError call so the listener knows which lookup
     * failed.
     */
    final String word;
    final DictionaryLookup callback;

    DictionaryLookupTask(DictionaryLookup callback, String word) {
        this.callback = callback;
        this.word = word;
    }

    @Override
    public void run() {
        // Filled step by step and handed to onResult only if the headword and meaning were both
        // parsed.
        ParcelableWord parcelableWord = new ParcelableWord();
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("type", "json");
        parameters.put("key", "YOUR_ICIBA_API_KEY");
        // The map is reused for the sentence request below, so these entries must stay in place
        // until then.
        parameters.put("w", word);
        String url = "http://dict-co.iciba.com/api/dictionary.php";
        String response = HttpClient.get(null, url, parameters);
        JSONObject responseObject;
        // An empty body counts as a failed request, and no JSON parsing is tried.
        if (response.equals("")) {
            callback.listener.onError(word, null);
            return;
        }
        //first try to get the word
        try {
            responseObject = new JSONObject(response);
            // A missing word_name throws into the catch below, while a present but empty value is
            // treated as not found just after.
            String headword = responseObject.getString("word_name");
            parcelableWord.setHeadword(headword);
            if (headword.equals("")) {
                callback.listener.onError(word, null);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.listener.onError(word, null);
            return;
        }
        //then try to get usages
        if (responseObject.has("exchange")) {//word
            try {
                JSONArray symbols = responseObject.getJSONArray("symbols");
                JSONObject symbolObject = symbols.getJSONObject(0);
                StringBuilder en = new StringBuilder(symbolObject.getString("ph_en"));//pronunciation
                StringBuilder am = new StringBuilder(symbolObject.getString("ph_am"));
                // Each phonetic is wrapped in a label and brackets, so ph_en x becomes 英[x] and
                // ph_am y becomes 美[y].
                en.insert(0, "英[");
                en.append("]");
                am.insert(0, "美[");
                am.append("]");
                parcelableWord.setPhoneticEn(en.toString());
                parcelableWord.setPhoneticAm(am.toString());
                parcelableWord.setAudioEnUrl(symbolObject.getString("ph_en_mp3"));
                parcelableWord.setAudioAmUrl(symbolObject.getString("ph_am_mp3"));
                JSONArray parts = symbolObject.getJSONArray("parts");
                StringBuilder means = new StringBuilder();
                // Only the first symbol entry is used. Each of its parts becomes one line made of
                // the part label and a space, then each meaning with "; ", so part n. with means a
                // and b gives "n. a; b; " and a newline.
                for (int i = 0; i < parts.length(); i++) {
                    JSONObject meanObject = parts.getJSONObject(i);
                    means.append(meanObject.getString("part")).append(" ");
                    JSONArray mean = meanObject.getJSONArray("means");
                    for (int j = 0; j < mean.length(); j++) {
                        means.append(mean.getString(j)).append("; ");
                    }
                    means.append("\n");
                }
                if (means.toString().equals("")) {
                    callback.listener.onError(word, null);
                    return;//suggest that there is no such word and unable to search the word now
                }
                parcelableWord.setMeaning(means.toString().trim());
                //更多部分
                JSONObject exchange = responseObject.getJSONObject("exchange");
                StringBuilder more = new StringBuilder();
                // Each form is added only when it is neither JSON null nor empty. The separators
                // alternate between a two-space gap and a newline, so the forms print in pairs:
                // plural beside past tense, comparative beside superlative, present participle
                // beside past participle, then third person singular.
                if (!exchange.isNull("word_pl") && !exchange.getString("word_pl").equals("")) {
                    more.append("复数：").append(exchange.getString("word_pl")).append("  ");
                }
                if (!exchange.isNull("word_past") && !exchange.getString("word_past").equals("")) {
                    more.append("过去式：").append(exchange.getString("word_past")).append("\n");
                }
                if (!exchange.isNull("word_er") && !exchange.getString("word_er").equals("")) {
                    more.append("比较级：").append(exchange.getString("word_er")).append("  ");
                }
                if (!exchange.isNull("word_est") && !exchange.getString("word_est").equals("")) {
                    more.append("最高级：").append(exchange.getString("word_est")).append("\n");
                }
                if (!exchange.isNull("word_ing") && !exchange.getString("word_ing").equals("")) {
                    more.append("现在分词：").append(exchange.getString("word_ing")).append("  ");
                }
                if (!exchange.isNull("word_done") && !exchange.getString("word_done").equals("")) {
                    more.append("过去分词：").append(exchange.getString("word_done")).append("\n");
                }
                if (!exchange.isNull("word_third") && !exchange.getString("word_third").equals("")) {
                    more.append("第三人称单数：").append(exchange.getString("word_third"));
                }
                // Quotes are stripped and the ends trimmed, which removes a trailing gap left by a
                // missing partner form.
                parcelableWord.setWordForms(more.toString().replace("\"", "").trim());
            } catch (JSONException e) {
                e.printStackTrace();
                callback.listener.onError(word, null);
                return;
            }
        } else {//phrase
            try {//repeat the before steps again
                // Unlike the word branch, every symbol entry is read and their texts are
                // concatenated.
                JSONArray symbols = responseObject.getJSONArray("symbols");
                StringBuilder means = new StringBuilder();
                for (int i = 0; i < symbols.length(); i++) {
                    JSONObject symbolObject = symbols.getJSONObject(i);
                    StringBuilder symbol = new StringBuilder();
                    symbol.append(symbolObject.getString("word_symbol"));
                    // The phonetic line is added only for a non-empty word_symbol, as [symbol]
                    // plus a newline.
                    if (symbol.length() != 0) {
                        symbol.insert(0, '[');
                        symbol.append("]\n");
                    }
                    JSONArray parts = symbolObject.getJSONArray("parts");
                    for (int j = 0; j < parts.length(); j++) {
                        JSONObject part = parts.getJSONObject(j);
                        // A part without a means array is skipped, its name included.
                        if (part.has("means")) {
                            String partname = part.getString("part_name");
                            JSONArray meansArray = part.getJSONArray("means");
                            StringBuilder mean = new StringBuilder();
                            for (int k = 0; k < meansArray.length(); k++) {
                                JSONObject meanItem = meansArray.getJSONObject(k);
                                String cn = meanItem.getString("word_mean");
                                mean.append(cn).append("; ");
                            }
                            mean.append("\n");
                            if (!partname.equals("")) {//part exists
                                symbol.append(partname).append(". ");
                            }
                            symbol.append(mean);
                        }
                    }
                    means.append(symbol);
                }
                // This fires only when nothing was appended, since any symbol line or part with
                // means adds at least two characters.
                if (means.length() < 2) {
                    callback.listener.onError(word, null);
                    return;//suggest that there is no such word and unable to search the word now
                }
                parcelableWord.setMeaning(means.toString().trim());
            } catch (JSONException e) {
                callback.listener.onError(word, null);
                return;
            }
        }
        //last try to get relative example sentences
        StringBuilder orig = new StringBuilder();
        // Without type, the reply is not parsed as JSON but scanned as markup text.
        parameters.remove("type");
        // Failures here are not reported: an empty body matches nothing, sentences end up empty,
        // and onResult still runs.
        String httpResponse = HttpClient.get(null, url, parameters);
        // The non-greedy match takes each sent element on its own. Since . does not match line
        // breaks, an element is found only when it sits on one line.
        Pattern pattern = Pattern.compile("<sent>.*?</sent>");
        Matcher matcher = pattern.matcher(httpResponse);
        while (matcher.find()) {
            String s = matcher.group();
            Pattern pattern1 = Pattern.compile("<orig>.*?</orig>");
            Matcher matcher1 = pattern1.matcher(s);
            while (matcher1.find()) {
                String group = matcher1.group();
                // Html.fromHtml drops the tags. Each original gets one newline and each
                // translation a blank line, so sentence pairs are separated by empty lines that
                // the final trim cuts at the end.
                orig.append(Html.fromHtml(group)).append("\n");
            }
            Pattern pattern2 = Pattern.compile("<trans>.*?</trans>");
            Matcher matcher2 = pattern2.matcher(s);
            while (matcher2.find()) {
                String group = matcher2.group();
                orig.append(Html.fromHtml(group)).append("\n\n");
            }
        }
        parcelableWord.setSentences(orig.toString().trim());
        callback.listener.onResult(parcelableWord);
    }
}
