package app.http.util;

import java.io.InputStream;

/** Raw response handed to ApiCallback.onParseResponse on the worker thread. */
public class HttpResponse {
    /** HTTP status code */
    public int code;
    /** body stream, closed after onParseResponse returns */
    public InputStream content;
    /** Content-Length, -1 when unknown */
    public long contentLength;
}
