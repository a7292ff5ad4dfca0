package app.main.core;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final boolean skipAllowed;

    SkipClickListener(final MainActivity mainActivity, final boolean skipAllowed) {
        this.mainActivity = mainActivity;
        this.skipAllowed = skipAllowed;
    }

    @Override
    public void onClick(final View v) {
        // Equivalent to !requirePermission || skipAllowed: a click proceeds unless permission is
        // required and skipping is not allowed.
        if ((AppConfig.requirePermission
                && skipAllowed)
                || !AppConfig.requirePermission) {
            // Hides the overlay before skipping, so it is gone even if the skip shows more UI.
            mainActivity.overlayView.setVisibility(View.GONE);
            mainActivity.skipAd();
        }
    }
}
