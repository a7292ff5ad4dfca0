/*
 * Base for dialogs that fills the tag and context fields subclasses read, through one init step
 * that each constructor runs after the Dialog constructor.
 */
package app.main.core.base;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog implements Logger {

    protected String tag;
    protected Context mContext;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // getClass gives the concrete subclass, so tag holds that subclass's full name rather than
        // BaseDialog.
        tag = getClass().getName();
        mContext = context;
    }

    @Override
    public void logError(String msg) {

    }

    @Override
    public void logError(String msg, Throwable t) {

    }

    @Override
    public void logError(Throwable t) {

    }

    @Override
    public void log(String msg) {

    }

    @Override
    public void log(String msg, Throwable t) {

    }
}
