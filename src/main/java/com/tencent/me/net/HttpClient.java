/*
 * Blocking HTTP helpers that send a request built from a URL, an optional header map and a form
 * map, and return the whole response body as one string. get puts the form map into the query
 * string, while post sends it as a url-encoded body; both then use readStream. Any IOException,
 * including one from an error status, is printed and turned into an empty string, so callers
 * cannot tell a failure from an empty body.
 */
package com.tencent.me.net;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class HttpClient {
    public static String get(HashMap<String, String> header, String url, HashMap<String, String> formDataArray) {
        HttpURLConnection connection = null;
        StringBuilder urlPathBuilder = new StringBuilder();
        urlPathBuilder.append(url);
        // Example: {q: "a b"} on url u yields u?q=a+b. Pairs follow HashMap order, which is not
        // fixed.
        if ((formDataArray != null) && (formDataArray.size() > 0)) {
            urlPathBuilder.append('?');
            Iterator<String> keyIterator = formDataArray.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                try {
                    urlPathBuilder.append(key).append('=').append(URLEncoder.encode(formDataArray.get(key), "UTF-8")).append('&');
                } catch (UnsupportedEncodingException urlEncodingException) {
                    urlEncodingException.printStackTrace();
                }
            }
            // Removes the trailing '&' left by the last pair.
            urlPathBuilder.deleteCharAt(urlPathBuilder.length() - 1);
        }

        try {
            URL urlPath = new URL(urlPathBuilder.toString());
            connection = (HttpURLConnection) urlPath.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (header != null) {
                Iterator<String> headerIterator = header.keySet().iterator();
                while (headerIterator.hasNext()) {
                    String key = headerIterator.next();
                    // addRequestProperty adds rather than replaces, so these values go alongside
                    // any default for the same name.
                    connection.addRequestProperty(key, header.get(key));
                }
            }
            // The disconnect in finally runs after readStream has consumed the body.
            return readStream(connection.getInputStream());
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    public static String post(HashMap<String, String> header, String url, HashMap<String, String> formDataArray) {
        HttpURLConnection connection = null;
        StringBuilder formBody = new StringBuilder();

        BufferedWriter out = null;
        try {
            if ((formDataArray != null) && (formDataArray.size() > 0)) {
                for (String key : formDataArray.keySet()) {
                    // Only values are encoded, as UTF-8, as get does; keys go in raw.
                    formBody.append(key).append('=').append(URLEncoder.encode(formDataArray.get(key), "UTF-8")).append('&');
                }
                // The same trailing '&' trim as in get. A null or empty map leaves the body empty,
                // but it is still sent.
                formBody.deleteCharAt(formBody.length() - 1);
            }
            URL urlPath = new URL(url);
            connection = (HttpURLConnection) urlPath.openConnection();
            connection.setConnectTimeout(3000);
            connection.setDoInput(true);
            // setDoOutput(true) makes HttpURLConnection switch its default method from GET to
            // POST.
            connection.setDoOutput(true);
            connection.setReadTimeout(3000);

            // No Content-Type is set here, so a form content type has to come from the header map.
            if (header != null) {
                Iterator<String> headerIterator = header.keySet().iterator();
                while (headerIterator.hasNext()) {
                    String key = headerIterator.next();
                    connection.addRequestProperty(key, header.get(key));
                }
            }
            // The writer uses the platform default charset; encoded values are ASCII, but raw keys
            // may not be.
            out = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
            out.write(formBody.toString());
            out.flush();

            return readStream(connection.getInputStream());
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * readLine drops line terminators, so a multi-line body comes back joined with no separators.
     * The reader uses the default charset, and closing it closes the connection's stream.
     */
    private static String readStream(InputStream is) throws IOException {
        StringBuilder result = new StringBuilder();
        String readLine;
        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        while ((readLine = br.readLine()) != null) {
            result.append(readLine);
        }
        br.close();

        return result.toString();
    }
}
