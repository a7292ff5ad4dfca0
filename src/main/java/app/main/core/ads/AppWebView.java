package app.main.core.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Web view of the fullscreen-video page.
 */
public class AppWebView extends BaseWebView {

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
