/*
 * Checks DownloadDao against the application's database. A second insert for the same url merges
 * into the existing row instead of adding one, with empty fields leaving stored values in place.
 * The test also covers the order query returns, partial updates by url, and clearing either by
 * path or entirely.
 */
package app.download.store;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {
    static DownloadItem item(String url, String name, String status, String path) {
        DownloadItem i = new DownloadItem();
        i.setUrl(url);
        i.setName(name);
        i.setStatus(status);
        i.setPath(path);
        return i;
    }

    @Test public void storesUpdatesAndClearsDownloads() {
        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication());
        dao.insert(item("u1", "one", "new", "/p1"));
        dao.insert(item("u2", "two", "new", "/p2"));
        // This repeat insert for u1 leaves two rows: the empty name and path keep one and /p1,
        // while the status becomes done.
        dao.insert(item("u1", "", "done", ""));
        List<DownloadItem> list = dao.query();
        assertEquals(2, list.size());
        // query returns u2 before u1 here.
        assertEquals("u2", list.get(0).getUrl());
        assertEquals("one", list.get(1).getName());
        assertEquals("done", list.get(1).getStatus());
        assertEquals("/p1", list.get(1).getPath());

        DownloadItem change = item("u1", "", "", "");
        change.setSize("5MB");
        // The change carries only a size, and the stored status done is expected to survive it.
        dao.update("u1", change);
        dao.updateStatus("u2", "paused");
        // updateSize also replaces the path, so u2 now sits at /p3, and clear("/p3") below removes
        // it.
        dao.updateSize("u2", "7MB", "/p3");
        list = dao.query();
        assertEquals("5MB", list.get(1).getSize());
        assertEquals("done", list.get(1).getStatus());
        assertEquals("paused", list.get(0).getStatus());
        assertEquals("7MB", list.get(0).getSize());

        dao.clear("/p3");
        list = dao.query();
        assertEquals(1, list.size());
        assertEquals("u1", list.get(0).getUrl());
        // clear without a path removes every row.
        dao.clear();
        assertTrue(dao.query().isEmpty());
    }
}
