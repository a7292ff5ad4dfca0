/*
 * Focus listener for MainActivity's search field. On focus it clears the text, as long as a page
 * URL exists. On blur it shows the page title, shortened if needed, and hides the soft keyboard.
 * It does nothing while the web view is null.
 */
package app.main.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.encoding.Base64PayloadDecoder;

class UrlFocusListener implements View.OnFocusChangeListener {
    final MainActivity mainActivity;

    UrlFocusListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (mainActivity.webView == null) {
            return;
        }

        if (hasFocus) {
            if (mainActivity.webView.getUrl() == null) {
                return;
            }
            mainActivity.searchEditText.setText("");
        } else {
            final String title = mainActivity.webView.getTitle();

            // Titles longer than 14 characters are cut: a 20-character title becomes its first 14
            // characters plus "...", so 17 characters in all. A null title is set as it is.
            if (title != null && title.length() > 14) {
                mainActivity.searchEditText.setText(title.subSequence(0, 14) + "...");
            } else {
                mainActivity.searchEditText.setText(title);
            }

            // The service name is decoded on each blur, and the result is cast to
            // InputMethodManager.
            final InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Base64PayloadDecoder.decodePayload("ZWlkaGdobX4hfmlucHV0X21ldGhvZH4hfmhiZGNiam4="));

            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
