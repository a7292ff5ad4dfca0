/*
 * A confirm/cancel dialog. Builder-style setters store the title, HTML message, button texts and
 * listeners, and onCreate inflates the layout from them; onCreate runs on the first show, so
 * values must be set before that. Both constructors size the window to a dimension-resource width
 * and wrap-content height, and report any setup failure through ShowCommonMessage. show refuses to
 * open over a finishing or destroyed activity, and dismiss swallows exceptions. The static
 * ShowCommonMessage builds a plain one-button alert for any context.
 */
package app.main.core;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import app.main.core.base.BaseDialog;

import app.encoding.Base64PayloadDecoder;

public class MessageDialog extends BaseDialog {
    /**
     * Any object attached through setTag; closeJsPrompt cancels it only when it is a JsResult.
     */
    private java.lang.Object tag;
    /**
     * Read by ConfirmClickListener and NegativeClickListener, so package-private; when null, the
     * button only dismisses.
     */
    DialogInterface.OnClickListener positiveListener = null;
    DialogInterface.OnClickListener negativeListener = null;
    private java.lang.CharSequence titleText = null;
    private java.lang.String messageText = null;
    protected android.content.Context context = null;
    /**
     * The constructors replace 0 and 300 with the resource width and WRAP_CONTENT. The initial
     * values remain only if setup throws before those assignments, in which case onCreate would
     * use width 0.
     */
    private int dialogWidth = 0;
    private int dialogHeight = 300;
    private java.lang.CharSequence positiveText = null;
    private java.lang.CharSequence negativeText = null;
    /**
     * Used by the resource-id setters; it stays null if setup failed before it was assigned, and
     * those setters would then throw.
     */
    protected android.content.res.Resources resources;

    public MessageDialog(android.content.Context context) {
        super(context, R.style.abeeajfbech);
        this.tag = null;
        try {
            this.context = context;
            this.resources = context.getResources();
            Window window = getWindow();
            this.dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.fcffdfbeefc);
            this.dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = this.dialogWidth;
            attributes.height = this.dialogHeight;
            window.setAttributes(attributes);
            // Neither the back key nor an outside touch closes this dialog; only the two buttons
            // do.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        } catch (java.lang.Exception e) {
            // A failed setup still leaves a constructed dialog object; the error text is shown in
            // a separate alert.
            ShowCommonMessage(context, e.getLocalizedMessage());
        }
    }

    /**
     * Same setup, but cancelable decides whether back and outside touches may close the dialog.
     */
    public MessageDialog(android.content.Context context, boolean cancelable) {
        super(context, R.style.abeeajfbech);
        this.tag = null;
        try {
            this.context = context;
            this.resources = context.getResources();
            Window window = getWindow();
            this.dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.fcffdfbeefc);
            this.dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = this.dialogWidth;
            attributes.height = this.dialogHeight;
            window.setAttributes(attributes);
            setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);
        } catch (java.lang.Exception e) {
            ShowCommonMessage(context, e.getLocalizedMessage());
        }
    }

    /**
     * Shows an alert with a decoded title, the given message, a fixed icon and one decoded button
     * wired to a CancelDialogListener. A null context returns without showing anything.
     */
    public static void ShowCommonMessage(android.content.Context context, java.lang.String message) {
        if (context == null) {
            return;
        }
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setTitle(Base64PayloadDecoder.decodePayload("ZWplZGhpY34hfuaPkOmGkn4hfmFlYmVpY2Q=")).setMessage(message).setIcon(R.drawable.fggeheeaebb).setPositiveButton(Base64PayloadDecoder.decodePayload("Y2RkZmJmZX4hfuehruWumn4hfmRjZGJmYWY="), new CancelDialogListener()).create();
        // An activity holds the alert in its own window. Other contexts need the system alert
        // window type: TYPE_SYSTEM_ALERT, or TYPE_APPLICATION_OVERLAY from API 26, where
        // TYPE_SYSTEM_ALERT is refused.
        if (!(context instanceof android.app.Activity)) {
            dialog.getWindow().setType(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Unlike MessageDialog, this alert closes on an outside touch.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onCreate(android.os.Bundle bundle) {
        // The content view takes dialogWidth and dialogHeight as they stand at first show; setSize
        // called before then affects both the window and the content.
        addContentView(createContentView(this.context), new android.view.ViewGroup.LayoutParams(this.dialogWidth, this.dialogHeight));
    }

    @Override
    public void show() {
        // The context must be an Activity or null: any other type makes this cast throw
        // ClassCastException, while null skips both checks.
        android.app.Activity activity = (android.app.Activity) this.context;
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            // isDestroyed exists only from API 17, so older devices check only isFinishing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }

    /**
     * Cancels the tagged JsResult so the waiting page script gets a cancel answer; any other tag,
     * or none, is ignored.
     */
    private void closeJsPrompt() {
        java.lang.Object tag = this.tag;
        if (tag != null && (tag instanceof android.webkit.JsResult)) {
            ((android.webkit.JsResult) tag).cancel();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from the base dismiss, for example when the window is no longer attached,
            // are swallowed, so the button listeners never see them.
            super.dismiss();
        } catch (java.lang.Exception ignored) {
        }
    }

    private android.view.View createContentView(android.content.Context context) {
        this.mContext = context;
        android.view.View view = android.view.View.inflate(context, R.layout.gafddiageak, null);
        android.widget.TextView negativeButton = view.findViewById(R.id.cancel);
        android.widget.TextView titleView = view.findViewById(R.id.tv_tips);
        android.widget.TextView positiveButton = view.findViewById(R.id.sure);
        ((android.widget.TextView) view.findViewById(R.id.content_text)).setText(android.text.Html.fromHtml(this.messageText));
        titleView.setText(this.titleText);
        // Each button calls its listener, if set, and then dismisses; with no listener it only
        // dismisses.
        negativeButton.setOnClickListener(new NegativeClickListener(this));
        positiveButton.setOnClickListener(new ConfirmClickListener(this));
        negativeButton.setText(this.negativeText);
        positiveButton.setText(this.positiveText);
        return view;
    }

    public MessageDialog setTitleIcon(int iconResId) {
        return this;
    }

    public MessageDialog setMessageEx(java.lang.String message) {
        this.messageText = message;
        return this;
    }

    public MessageDialog setMessageEx(int resId) {
        // The string is resolved when the setter is called, not at show time.
        this.messageText = this.resources.getString(resId);
        return this;
    }

    public MessageDialog setPositiveButton(java.lang.String text, DialogInterface.OnClickListener onClickListener) {
        this.positiveText = text;
        this.positiveListener = onClickListener;
        return this;
    }

    public MessageDialog setNegativeButton(java.lang.String text, DialogInterface.OnClickListener onClickListener) {
        this.negativeText = text;
        this.negativeListener = onClickListener;
        return this;
    }

    public MessageDialog setTitleEx(java.lang.CharSequence title) {
        this.titleText = title;
        return this;
    }

    public MessageDialog setTitleEx(int resId) {
        this.titleText = this.resources.getString(resId);
        return this;
    }

    public MessageDialog setTag(java.lang.Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Changes only the window's height and leaves dialogHeight alone. After setHeight(500), the
     * window is 500 px high, but a content view created later still uses the old dialogHeight;
     * setSize updates both.
     */
    public MessageDialog setHeight(int height) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = this.dialogWidth;
        attributes.height = height;
        getWindow().setAttributes(attributes);
        return this;
    }

    public MessageDialog setSize(int width, int height) {
        this.dialogHeight = height;
        this.dialogWidth = width;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = width;
        attributes.height = height;
        getWindow().setAttributes(attributes);
        return this;
    }
}
