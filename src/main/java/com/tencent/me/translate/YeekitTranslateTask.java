/*
 * Translates text between Chinese and English through a remote translation service and reports
 * through service.listener. The direction is picked from the query itself, and the request carries
 * the service's app key and id. The JSON reply is read from its first brace onward.
 */
package com.tencent.me.translate;

import com.tencent.me.net.HttpClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用易译通提供的REST API实现翻译功能
 */
final class YeekitTranslateTask implements Runnable {
    final String query;
    /**
     * Handed back to the listener in place of query, so the caller gets the text it started from.
     */
    final String originalText;
    final SearchService service;

    YeekitTranslateTask(SearchService service, String query, String originalText) {
        this.service = service;
        this.query = query;
        this.originalText = originalText;
    }

    @Override
    public void run() {
        //building the url of API
        String from, to;
        // When StringUtils.containsChinese is true the text goes zh to en, otherwise en to zh.
        if (StringUtils.containsChinese(query)) {
            from = "zh";
            to = "en";
        } else {
            from = "en";
            to = "zh";
        }
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("app_key", service.appKey);
        parameters.put("app_kid", service.appId);
        parameters.put("text", query);
        parameters.put("from", from);
        parameters.put("to", to);
        String url = "http://api.yeekit.com/dotranslate.php";
        String response = HttpClient.get(null, url, parameters);
        if (response.equals("")) {
            service.listener.onError(null);
            return;
        }
        if (response.contains("{")) {
            // Anything before the first brace is dropped, so text ahead of the JSON does not break
            // parsing.
            String line = response.substring(response.indexOf('{'), response.length());
            try {
                JSONObject jsonObject = new JSONObject(line);
                StringBuilder translation = new StringBuilder();
                // Only the first translation entry is read, and the text of each of its translated
                // segments is joined with no separator.
                JSONArray translated = jsonObject.getJSONArray("translation").getJSONObject(0).getJSONArray("translated");
                for (int i = 0; i < translated.length(); i++) {
                    translation.append(translated.getJSONObject(i).getString("text"));
                }
                service.listener.onResult(originalText, translation.toString(), null);
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike the other failure paths, a parse error passes its exception message to
                // the listener.
                service.listener.onError(e.getMessage());
            }
        } else {
            service.listener.onError(null);
        }
    }
}
