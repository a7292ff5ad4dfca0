package app.main.core;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.TextView;

/**
 * The keyboard's go/search action loads the address field: a web address as it is, other words as
 * a search. An empty field loads nothing.
 */
class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final MainActivity mainActivity;
    UrlEditorActionListener(MainActivity mainActivity){ this.mainActivity = mainActivity; }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false so the field keeps its default handling.
        if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Leading and trailing spaces are removed first, so a field of only spaces counts as
        // empty.
        String text = v.getText().toString().trim();
        if (text.length() > 0) {
            mainActivity.browserPage.refreshProgress();
            mainActivity.browserPage.loadUrl(URLUtil.isNetworkUrl(text) ? text : AppConfig.presetPrefix + Uri.encode(text));
            // Losing focus shows the title again and hides the keyboard (UrlFocusListener).
            v.clearFocus();
        }
        // Go and search are consumed even on an empty field, so they never fall through to default
        // handling.
        return true;
    }
}
