/*
 * On click, hides MainActivity's skipButton and calls skipAd, but only when the skip rule below
 * allows it.
 */
package app.main.core;

import android.view.View;

class SkipButtonClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final boolean skipAllowed;

    SkipButtonClickListener(MainActivity mainActivity, boolean skipAllowed) {
        this.mainActivity = mainActivity;
        this.skipAllowed = skipAllowed;
    }

    @Override
    public void onClick(View view) {
        // Equal to !requirePermission || skipAllowed; when requirePermission is true and
        // skipAllowed is false, clicks do nothing and the button stays visible.
        if ((AppConfig.requirePermission && this.skipAllowed) || !AppConfig.requirePermission) {
            this.mainActivity.skipButton.setVisibility(View.GONE);
            this.mainActivity.skipAd();
        }
    }
}
