/*
 * Sends a query to a remote dictionary and translation service and reports through
 * service.listener. A zero errorCode yields the first translation string. When a basic section is
 * present, it also yields a ParcelableWord built from the basic and web sections. Error code 20 is
 * reported as text over 200 characters, and any other code, an empty body or a parse failure ends
 * in onError(null). Each branch below calls the listener once.
 */
package com.tencent.me.translate;

import com.tencent.me.model.ParcelableWord;
import com.tencent.me.net.HttpClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用有道提供的REST API实现翻译功能
 */
final class YoudaoLookupTask implements Runnable {
    final String query;
    /**
     * Returned to the listener as the source text, while query is what gets sent.
     */
    final String originalText;
    final SearchService service;

    YoudaoLookupTask(SearchService service, String query, String originalText) {
        this.service = service;
        this.query = query;
        this.originalText = originalText;
    }

    @Override
    public void run() {
        //building the url of API
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("keyfrom", service.keyFrom);
        parameters.put("key", service.key);
        parameters.put("q", query);
        parameters.put("type", "data");
        parameters.put("doctype", "json");
        parameters.put("version", "1.2");
        String url = "http://fanyi.youdao.com/openapi.do";
        String response = HttpClient.get(null, url, parameters);
        if (response.equals("")) {
            service.listener.onError(null);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.getInt("errorCode");
            if (errorCode == 0) {
                JSONArray array = jsonObject.getJSONArray("translation");
                String translation = array.getString(0);
                // Only replies with a basic section produce a word entry, and plain translations
                // pass null instead.
                if (jsonObject.has("basic")) {
                    JSONObject basic = jsonObject.getJSONObject("basic");
                    ParcelableWord parcelableWord = new ParcelableWord();
                    // The headword is the query field echoed by the reply, not this task's query
                    // string.
                    parcelableWord.setHeadword(jsonObject.getString("query"));//请求词
                    // A speech URL is read only when its phonetic exists. If the phonetic is
                    // present but the speech key is not, getString throws and the lookup ends in
                    // onError(null).
                    if (basic.has("us-phonetic")) {
                        parcelableWord.setAudioAmUrl(basic.getString("us-speech"));
                        parcelableWord.setPhoneticAm("美[" + basic.getString("us-phonetic") + "]");
                    }
                    if (basic.has("uk-phonetic")) {
                        parcelableWord.setPhoneticEn("英[" + basic.getString("uk-phonetic") + "]");
                        parcelableWord.setAudioEnUrl(basic.getString("uk-speech"));
                    }
                    // Each explanation becomes its own line of the meaning.
                    array = basic.getJSONArray("explains");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < array.length(); i++) {
                        sb.append(array.getString(i)).append("\n");
                    }
                    parcelableWord.setMeaning(sb.toString().trim());
                    // The web section is required once basic exists; a missing one throws and the
                    // listener gets onError(null).
                    array = jsonObject.getJSONArray("web");
                    sb = new StringBuilder();
                    // Web entries are stored as sentences. Each one is its key on a line, then
                    // each value followed by ", ", then a newline, so key k with values a and b
                    // gives "k\na, b, \n".
                    for (int i = 0; i < array.length(); i++) {
                        sb.append(array.getJSONObject(i).getString("key")).append("\n");
                        JSONArray array1 = array.getJSONObject(i).getJSONArray("value");
                        for (int j = 0; j < array1.length(); j++) {
                            sb.append(array1.getString(j)).append(", ");
                        }
                        sb.append("\n");
                    }
                    parcelableWord.setSentences(sb.toString().trim());
                    service.listener.onResult(originalText, translation, parcelableWord);
                    return;//返回
                }
                service.listener.onResult(originalText, translation, null);
                return;//返回
            }
            if (errorCode == 20) {
                service.listener.onError("文本超过200字符");
                return;
            }
            // Any non-zero code other than 20 is reported without a message.
            service.listener.onError(null);
        } catch (JSONException e) {
            e.printStackTrace();
            service.listener.onError(null);
        }
    }
}
