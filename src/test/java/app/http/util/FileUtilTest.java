/*
 * Covers FileUtil's writes to a path: append, overwrite, and the two-argument form that
 * overwrites. It also covers DecodeFile writing Base64 text as bytes, writeTxtToFile creating its
 * folder and appending, stream writes into folders that do not exist yet, and getFolderSize.
 */
package app.http.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test public void writesAppendsOverwritesAndDecodes() throws Exception {
        File f = new File(tmp.getRoot(), "a.txt");
        // The third argument is the append flag: false then true gives ab, and false again
        // replaces it with c.
        FileUtil.writeFile(f.getPath(), "a", false);
        FileUtil.writeFile(f.getPath(), "b", true);
        assertEquals("ab", read(f));
        FileUtil.writeFile(f.getPath(), "c", false);
        assertEquals("c", read(f));
        // The two-argument form overwrites, so the file holds dd and not cdd.
        FileUtil.writeFile(f.getPath(), "dd");
        assertEquals("dd", read(f));
        // DecodeFile replaces the file with the decoded bytes rather than appending them.
        FileUtil.DecodeFile("aGVsbG8=", f.getPath());
        assertEquals("hello", read(f));
        // The 400000 random bytes use seed 1, so every run is the same. Base64.DEFAULT inserts
        // line breaks, so the decoder must accept them.
        byte[] big = new byte[400000];
        new java.util.Random(1).nextBytes(big);
        FileUtil.DecodeFile(android.util.Base64.encodeToString(big, android.util.Base64.DEFAULT), f.getPath());
        assertArrayEquals(big, Files.readAllBytes(f.toPath()));

        String dir = tmp.getRoot().getPath() + "/logs/";
        // The folder logs/ does not exist yet. Only the start of the text is checked because the
        // helper may add a suffix, and a second write must double the file exactly.
        FileUtil.writeTxtToFile("line", dir, "t.txt");
        String once = read(new File(dir, "t.txt"));
        assertTrue(once.startsWith("line"));
        FileUtil.writeTxtToFile("line", dir, "t.txt");
        assertEquals(once + once, read(new File(dir, "t.txt")));
    }

    @Test public void streamsIntoNewFolderAndSumsFolderSize() throws Exception {
        File f = new File(tmp.getRoot(), "sub/deep/s.bin");
        // The parents sub/deep are missing, so the stream write has to create them.
        FileUtil.writeFile(new ByteArrayInputStream(new byte[300]), f);
        assertEquals(300, f.length());
        FileUtil.writeFile(tmp.getRoot().getPath() + "/top.txt", "12345", false);
        // The size is summed over the whole tree: the 300-byte nested file plus the 5-byte top
        // file gives 305.
        assertEquals(305, FileUtil.getFolderSize(tmp.getRoot().getPath()));
    }
}
