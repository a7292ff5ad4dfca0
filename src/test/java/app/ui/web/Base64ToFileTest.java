/*
 * Checks that BrowserPage.base64ToFile decodes a base64 payload, with or without a data-URL
 * prefix, into a file in a fixed folder and toasts the saved path. It also checks that a name with
 * no dot, or one with a parent-directory step, is refused with a different toast and writes
 * nothing. findMissingTop records the highest folder that was missing before the test, so cleanUp
 * removes only what the test created.
 */
package app.ui.web;

import static org.junit.Assert.*;

import android.app.Activity;

import app.encoding.Base64PayloadDecoder;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Base64ToFileTest {
    private final File folder = new File(Base64PayloadDecoder.decodePayload("Z2RnYWJjcX4hfi9zZGNhcmQvRG93bi9+IX5namRoaWhy"));
    private final File file = new File(folder, "t_b64.txt");
    private File top;

    @Before public void findMissingTop() {
        // Walks up from folder while each level is missing, so top ends as the outermost missing
        // ancestor, or stays null when folder already exists.
        for (File f = folder; f != null && !f.exists(); f = f.getParentFile()) top = f;
    }

    @After public void cleanUp() throws Exception {
        file.delete();
        // Reverse path order puts children before their parents, so each directory is already
        // empty when it is deleted.
        if (top != null) Files.walk(top.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }

    @Test public void pageDownWritesFileAndRefusesBadNames() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserPage.base64ToFile(activity, "data:text/plain;base64,aGk=", file.getName());
        assertEquals("hi", new String(Files.readAllBytes(file.toPath())));
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved.endsWith(file.getPath()));
        BrowserPage.base64ToFile(activity, "aGk=", "noext");
        String refused = ShadowToast.getTextOfLatestToast();
        assertNotEquals(saved, refused);
        // This name would resolve into folder's parent, which the last assertion checks stays
        // untouched.
        BrowserPage.base64ToFile(activity, "aGk=", "../t_b64_out.txt");
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder.getParentFile(), "t_b64_out.txt").exists());
    }
}
