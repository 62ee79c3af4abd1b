/*
 * Performs one HTTPS GET request. The constructor stores the base URL and parameter map, and
 * addHeader collects headers. execute appends the URL-encoded parameters to the URL, opens and
 * connects through the imported Callback wrappers, and sends the headers. It then reads the body
 * as UTF-8 into an HttpResponse together with the status code. Both the stream and the connection
 * are released in finally.
 */
package com.pelveno.internal.internal;

import com.dynatrace.android.callback.Callback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
    private final String url;

    private final Map params;

    private final Map headers;

    public HttpGetRequest(String url, Map params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Only values are URL-encoded, while keys are appended as they are. A null value yields
     * "key=". For example, q="a b" and x=null give "q=a+b&x=", in the map's iteration order. An
     * empty map gives "", which appendQueryParams treats as having no parameters.
     */
    private String encodeParams(Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry entry = (Map.Entry) iterator.next();
        sb.append((String) entry.getKey());
        sb.append("=");
        sb.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");

        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            sb.append("&");
            sb.append((String) entry.getKey());
            sb.append("=");
            sb.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        }

        return sb.toString();
    }

    private String appendQueryParams(String url, Map params) throws UnsupportedEncodingException {
        String paramsAsString = this.encodeParams(params);
        if (paramsAsString.isEmpty()) {
            return url;
        } else if (url.contains("?")) {
            if (!url.endsWith("&")) {
                url = url + "&";
            }

            url = url + paramsAsString;
            return url;
        } else {
            url = url + "?" + paramsAsString;
            return url;
        }
    }

    private String readStream(InputStream stream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder out = new StringBuilder();

        // Reads 8192-char chunks until read returns -1, so a body of any length is gathered.
        for (int read = reader.read(buffer); read != -1; read = reader.read(buffer)) {
            out.append(buffer, 0, read);
        }

        return out.toString();
    }

    public HttpResponse execute() throws IOException {
        DebugChecker.check();
        InputStream is = null;
        HttpsURLConnection httpConn = null;

        String response;
        int responseCode;
        try {
            String url = this.appendQueryParams(this.url, this.params);
            Logger3.getInstance().info("GET Request URL: " + url);
            URLConnection connection = new URL(url).openConnection();
            Callback.openConnection(connection);
            // Because of this cast the URL must use https; any other connection type throws
            // ClassCastException here.
            httpConn = (HttpsURLConnection) connection;
            // Both timeouts are 10000 ms, which is 10 seconds.
            httpConn.setReadTimeout(10000);
            httpConn.setConnectTimeout(10000);
            httpConn.setRequestMethod("GET");
            Iterator headerIterator = this.headers.entrySet().iterator();

            while (headerIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) headerIterator.next();
                httpConn.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

            Callback.connect(httpConn);
            responseCode = Callback.getResponseCode(httpConn);
            is = responseCode >= 400 ? httpConn.getErrorStream() : Callback.getInputStream(httpConn);
            response = null;
            if (is != null) {
                response = this.readStream(is);
            }
        } finally {
            if (is != null) {
                is.close();
            }

            if (httpConn != null) {
                httpConn.disconnect();
            }

        }

        return new HttpResponse(responseCode, response);
    }

    public HttpGetRequest addHeader(String headerName, String headerValue) {
        this.headers.put(headerName, headerValue);
        return this;
    }
}
