/*
 * Shows a message in the confirm_dialog layout and gives its sure and cancel views click
 * listeners, each of which receives this dialog.
 */
package app.main.core;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import app.main.core.base.BaseDialog;

/**
 * Two-button confirm dialog: OK dismisses it and then runs confirmListener, cancel only dismisses.
 */
public class ConfirmDialog extends BaseDialog {
    /**
     * Package-private; the listeners created in onCreate get the dialog itself rather than this
     * listener.
     */
    DialogInterface.OnClickListener confirmListener;
    private final CharSequence message;

    public ConfirmDialog(Context context, CharSequence message, DialogInterface.OnClickListener confirmListener) {
        super(context, R.style.abeeajfbech);
        this.message = message;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.content_text)).setText(message);
        findViewById(R.id.sure).setOnClickListener(new ConfirmDialogClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(this));
    }
}
