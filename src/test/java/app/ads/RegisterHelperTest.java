/*
 * Drives the registration prompt that RegisterHelper.show opens in a Robolectric activity along
 * three paths. An unregistered device gets a dialog showing its machine id, which can be copied,
 * and a field for the code. A refused code brings an error dialog whose dismissal reopens the code
 * dialog. A stored registered state keeps the prompt away until its final date has passed. The
 * helpers open the prompt, collect EditTexts by walking the view tree and submit a code, and each
 * step idles the main looper so dialog work posted there runs before the assertions.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.encoding.Base64PayloadDecoder;
import app.main.core.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterHelperTest {
    // the keys and value that RegisterHelper.show reads, through the code's own calls
    private static final String REG_OK = Base64PayloadDecoder.decodePayload("amJjZ2ZmZ34hfmlzX3JlZ19va34hfmRkZWZmYWg=");
    private static final String TRUE = Base64PayloadDecoder.decodePayload("ZGJlZmJnaX4hfnRydWV+IX5kY2FjZGdq");
    private static final String FINAL_DATE = Base64PayloadDecoder.decodePayload("ZGZpYmRhc34hfmZpbmFsX2RhdGV+IX5iZ2ljZ2Z0");
    private Activity activity;

    @Before
    public void setUp() {
        // Each test builds a new activity, so one test's isFinishing result or dismissed dialogs
        // cannot affect the next test's activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AlertDialog show() {
        RegisterHelper.show(activity, "hint", "app-key");
        // The looper is idled so a dialog that show posts to the main thread exists before it is
        // looked up; when nothing was shown in this test, the lookup yields null, which the
        // stored-state test asserts.
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The walk is depth-first in child order, so index 0 is the first field in layout order and
     * the last index is the deepest, latest field; in the code dialog these are the machine id and
     * the code input.
     */
    private static List<EditText> fields(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) fields(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private static AlertDialog showing() {
        AlertDialog found = null;
        // getShownDialogs also keeps dismissed dialogs, so only those still showing count, and the
        // last one in shown order wins; the result is null when none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) found = (AlertDialog) d;
        return found;
    }

    private AlertDialog enter(AlertDialog dialog, String code) {
        List<EditText> fields = fields(shadowOf(dialog).getView(), new ArrayList<>());
        // The code always goes into the last field found, because the first field holds the
        // machine id.
        fields.get(fields.size() - 1).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void notRegisteredShowsCodeDialogWithMachineIdAndCancelCloses() {
        AlertDialog dialog = show();
        assertTrue(dialog.isShowing());
        EditText id = fields(shadowOf(dialog).getView(), new ArrayList<>()).get(0);
        assertEquals(RegisterHelper.getUniqueId(activity), id.getText().toString());
        // Clicking the id field is expected to copy the id to the clipboard and show the copied
        // toast, which the next three lines check.
        id.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(RegisterHelper.getUniqueId(activity), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative button of the code dialog ends the activity rather than only closing the
        // dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOrEmptyCodeIsRefusedAndAskedAgain() {
        // Two refused inputs are tried: an empty string, and six letters followed by
        // hexEncode(1000); each must give the refused message.
        for (String code : new String[]{"", "zzzzzz" + RegisterHelper.hexEncode(1000)}) {
            AlertDialog error = enter(show(), code);
            assertEquals(activity.getString(R.string.register_refused), shadowOf(error).getMessage());
            error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(error.isShowing());
            // After the error is dismissed, the dialog still showing must be a new code dialog
            // with the two fields, not the error dialog.
            AlertDialog again = showing();
            assertNotSame(error, again);
            assertEquals(2, fields(shadowOf(again).getView(), new ArrayList<>()).size());
            // The reopened dialog is dismissed so that the next iteration's showing() cannot find
            // it.
            again.dismiss();
        }
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // A further show still opens a new dialog, which shows that the refused codes left no
        // registered state behind.
        assertNotSame(last, show());
    }

    @Test
    public void storedRegisteredStateShowsNothingUntilItsFinalDate() {
        RegisterHelper.setConfig(activity, REG_OK, TRUE);
        RegisterHelper.setConfig(activity, FINAL_DATE, "2999/01/01 00:00:00");
        // With the registered flag set and a final date far ahead, show opens no dialog at all.
        assertNull(show());

        RegisterHelper.setConfig(activity, FINAL_DATE, "2020/01/01 00:00:00");
        // Once the final date is in the past, the stored state no longer suppresses the prompt and
        // a notice dialog opens instead.
        AlertDialog expired = show();
        assertTrue(expired.isShowing());
        // The whole window decor view is searched, so a text field anywhere in this dialog would
        // be found; the notice must have none.
        assertTrue(fields(expired.getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        expired.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing the notice's negative button leads on to the ordinary two-field code dialog.
        AlertDialog codeDialog = showing();
        assertNotSame(expired, codeDialog);
        assertEquals(2, fields(shadowOf(codeDialog).getView(), new ArrayList<>()).size());
    }
}
