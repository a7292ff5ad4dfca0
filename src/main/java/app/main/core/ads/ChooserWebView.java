package app.main.core.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Web view of the file-chooser page.
 */
public class ChooserWebView extends BaseWebView {

    public ChooserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
