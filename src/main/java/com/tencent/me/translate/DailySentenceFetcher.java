/*
 * Fetches the daily sentence service's JSON and copies its content, note, picture and tts fields
 * into a DailySentence.
 */
package com.tencent.me.translate;

import com.tencent.me.model.DailySentence;
import com.tencent.me.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日一句：英文句子、中文注释、配图与朗读
 */
public class DailySentenceFetcher {
    /**
     * All four fields stay empty when the service can't be read.
     */
    public DailySentence fetchDaily() {
        DailySentence sentence = new DailySentence();
        String response = HttpClient.get(null, "http://open.iciba.com/dsapi/", null);
        // A parse error or missing key is only logged; fields set before it keep their values and
        // the object is returned anyway.
        try {
            JSONObject daily = new JSONObject(response);
            sentence.setContent(daily.getString("content"));
            sentence.setNote(daily.getString("note"));
            sentence.setPictureUrl(daily.getString("picture"));
            sentence.setAudioUrl(daily.getString("tts"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sentence;
    }
}
