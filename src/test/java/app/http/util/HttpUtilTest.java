/*
 * Runs HttpUtil against a LocalHttpServer on loopback. The checks cover GET query and header
 * building, POST form bodies, failure codes for an error status and a refused connection, and file
 * download with progress. Recorder notes which thread parses and which answers. await polls while
 * idling the main looper, because responses are delivered there.
 */
package app.http.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private LocalHttpServer server;
    /**
     * The value contains a space and an ampersand, so encoding must turn it into a+b%26c.
     */
    private final Map<String, String> params = Collections.singletonMap("q", "a b&c");

    static class Recorder extends ApiCallback<String> {
        boolean done, parsedOnMain, answeredOnMain;
        String result;
        int code;

        @Override public String onParseResponse(HttpResponse r) {
            // Records whether parsing ran on the main looper; the GET test expects it not to.
            parsedOnMain = Looper.myLooper() == Looper.getMainLooper();
            return getRetString(r.content);
        }
        @Override public void onResponse(String s) { result = s; answeredOnMain = Looper.myLooper() == Looper.getMainLooper(); done = true; }
        @Override public void onFailure(int c, String m) { code = c; done = true; }
    }

    @Before public void setUp() throws Exception { server = new LocalHttpServer(); }
    @After public void tearDown() { server.close(); }

    /**
     * Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each turn so
     * callbacks posted there can run.
     */
    static void await(Recorder r) throws InterruptedException {
        for (int i = 0; i < 1000 && !r.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(r.done);
    }

    @Test public void getSendsQueryAndHeadersAndParsesOffMainThread() throws Exception {
        server.answer(200, "hello");
        Recorder r = new Recorder();
        HttpUtil.get(server.url("/api?x=1"), params, Collections.singletonMap("X-Token", "t1"), r);
        await(r);
        assertEquals("hello", r.result);
        assertFalse(r.parsedOnMain);
        assertTrue(r.answeredOnMain);
        assertEquals("GET", server.method);
        // The query already in the URL is kept, and the encoded params are appended after it.
        assertEquals("x=1&q=a+b%26c", server.uri.getRawQuery());
        assertEquals("t1", server.requestHeaders.getFirst("X-Token"));
    }

    @Test public void postSendsFormBody() throws Exception {
        server.answer(200, "ok");
        Recorder r = new Recorder();
        HttpUtil.post(server.url("/p"), params, r);
        await(r);
        assertEquals("ok", r.result);
        assertEquals("q=a+b%26c", server.requestBody);
        // For POST the params travel only in the body, and the URL carries no query.
        assertNull(server.uri.getRawQuery());
        assertEquals("application/x-www-form-urlencoded", server.requestHeaders.getFirst("Content-Type"));
    }

    @Test public void errorStatusAndRefusedConnectionReachOnFailure() throws Exception {
        server.answer(500, "boom");
        Recorder r = new Recorder();
        HttpUtil.get(server.url("/e"), r);
        await(r);
        assertEquals(500, r.code);
        // The URL is taken before the server closes, so the second request goes to a port with
        // nothing listening and is expected to fail with code -1.
        String url = server.url("/gone");
        server.close();
        r = new Recorder();
        HttpUtil.get(url, r);
        await(r);
        assertEquals(-1, r.code);
    }

    @Test public void downloadFileWritesBodyAndReportsProgress() throws Exception {
        // The body is 20000 bytes; the final progress call must report current and total both
        // equal to 20000.
        byte[] body = server.body = "x".repeat(20000).getBytes();
        long[] pending = new long[2];
        File[] got = new File[1];
        Recorder done = new Recorder();
        File dir = new File(tmp.getRoot(), "d");
        // The target folder d does not exist beforehand, so the download must create it.
        HttpUtil.downloadFile(server.url("/f.bin"), new FileCallback(dir.getPath(), "f.bin") {
            @Override public void onApiPending(long current, long total) { pending[0] = current; pending[1] = total; }
            @Override public void onResponse(File f) { got[0] = f; done.done = true; }
            @Override public void onFailure(int code, String message) { done.done = true; }
        });
        await(done);
        assertEquals(new File(dir, "f.bin"), got[0]);
        assertArrayEquals(body, Files.readAllBytes(got[0].toPath()));
        assertArrayEquals(new long[] {20000, 20000}, pending);
    }
}
