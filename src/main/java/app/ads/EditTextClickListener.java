/*
 * Copies the field's current text to the system clipboard as an unlabelled plain-text clip and
 * confirms with a toast. The text is read at click time, so any edits made to the field after the
 * dialog was built are what gets copied.
 */
package app.ads;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.main.core.R;

/**
 * Click on the machine-id field: copies the id to the clipboard.
 */
class EditTextClickListener implements View.OnClickListener {
    final Activity activity;
    final EditText editText;

    EditTextClickListener(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, editText.getText().toString()));
        ToastUtil.showToast(activity, R.string.copied);
    }
}
