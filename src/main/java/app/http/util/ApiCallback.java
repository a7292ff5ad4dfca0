package app.http.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base callback of HttpUtil: onParseResponse runs on the worker thread,
 * onResponse / onFailure are posted to the main thread.
 */
public abstract class ApiCallback<T> {
    /**
     * Bound to the main looper, so a callback can be built on any thread and its results still
     * arrive on the main thread.
     */
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** Parses the response on the worker thread; its result is handed to onResponse. */
    public T onParseResponse(HttpResponse response) {
        // Returning null hands null to onResponse; a subclass that wants a result overrides this.
        return null;
    }

    public abstract void onResponse(T result);

    public abstract void onFailure(int code, String message);

    /** Progress of a download (bytes read, total length). */
    public void onApiPending(long current, long total) {
    }

    /** Reads the body as UTF-8 text. */
    public String getRetString(InputStream inputStream) {
        // All bytes are gathered before decoding, so a UTF-8 character split across two 4096-byte
        // reads is not broken.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A read error keeps the bytes read so far and returns them as a partial string; the
        // stream is left open for the caller.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
