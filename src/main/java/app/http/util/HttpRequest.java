/*
 * Performs one HTTP exchange on its own thread and reports back through an ApiCallback. The
 * constructor stores the request and starts a thread running run(), so creating the object is
 * enough to send it. run() encodes the params, builds the URL or form body, checks the status and
 * lets the callback parse the body on the worker thread. It then posts onResponse or onFailure to
 * the main thread through the callback's handler. The stream and connection are released in
 * finally, after parsing has ended.
 */
package app.http.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One request of HttpUtil, started by its constructor on a worker thread:
 * GET params go into the query string, other methods send them as a form body.
 */
class HttpRequest implements Runnable {
    private final String method;
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final ApiCallback callback;

    HttpRequest(String method, String url, Map<String, String> params, Map<String, String> headers, ApiCallback callback) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
        // Every field is assigned before start(), and Thread.start makes those writes visible to
        // run().
        new Thread(this).start();
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream content = null;
        try {
            String query = encodeParams();
            boolean isGet = "GET".equals(method);
            String target = url;
            if (isGet && query.length() > 0) {
                target = url + (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(method);
            if (!isGet) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Non-GET methods send the same encoded string as the body; empty params still write a
            // body of zero bytes.
            if (!isGet) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // getResponseCode sends the request if it has not been sent yet; a non-2xx status goes
            // to onFailure with the reason phrase, and no body is read.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                postFailure(code, connection.getResponseMessage());
                return;
            }
            content = connection.getInputStream();
            HttpResponse response = new HttpResponse();
            response.code = code;
            response.content = content;
            response.contentLength = connection.getContentLengthLong();
            // The stream is still open here and is closed in finally right after, so
            // onParseResponse must read all it needs before returning.
            final Object result = callback.onParseResponse(response);
            callback.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(result);
                }
            });
        } catch (Exception e) {
            // Any exception, such as a malformed URL, an I/O error or a throw from
            // onParseResponse, becomes code -1 with the exception's text.
            postFailure(-1, e.toString());
        } finally {
            try {
                if (content != null) {
                    content.close();
                }
            } catch (Exception e) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Joins URL-encoded key=value pairs with '&' in the map's iteration order, e.g. {"a b":"1&2"}
     * gives "a+b=1%262". Null params give "". A null value makes URLEncoder.encode throw, which
     * ends in onFailure with -1.
     */
    private String encodeParams() throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /**
     * Failures reach the caller on the main thread, the same thread as onResponse.
     */
    private void postFailure(final int code, final String message) {
        callback.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, message);
            }
        });
    }
}
