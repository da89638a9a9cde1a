package com.tencent.me.translate;

import com.tencent.me.model.TranslationPair;
import com.tencent.me.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日一句：英文句子、中文注释、配图与朗读
 */
public class DailySentenceFetcher {
    /**
     * source is the sentence, phonetic its note, meaning the picture URL and target the audio URL.
     * All four stay empty when the service can't be read.
     */
    public TranslationPair fetchDaily() {
        TranslationPair pair = new TranslationPair();
        String response = HttpClient.get(null, "http://open.iciba.com/dsapi/", null);
        try {
            JSONObject daily = new JSONObject(response);
            pair.setSource(daily.getString("content"));
            pair.setPhonetic(daily.getString("note"));
            pair.setMeaning(daily.getString("picture"));
            pair.setTarget(daily.getString("tts"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pair;
    }
}
