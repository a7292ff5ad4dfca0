/*
 * On click, hides PolicyActivity's lawLayout and calls jumpWithPermission, but only when the skip
 * rule below allows it.
 */
package app.main.core;

import android.view.View;

class SkipAdClickListener implements View.OnClickListener {
    final PolicyActivity policyActivity;
    final boolean skipAllowed;

    SkipAdClickListener(PolicyActivity policyActivity, boolean skipAllowed) {
        this.policyActivity = policyActivity;
        this.skipAllowed = skipAllowed;
    }

    @Override
    public void onClick(View view) {
        // This reduces to !requirePermission || skipAllowed: with requirePermission false, every
        // click goes on; with it true, only listeners built with skipAllowed true do.
        if ((AppConfig.requirePermission && this.skipAllowed) || !AppConfig.requirePermission) {
            this.policyActivity.lawLayout.setVisibility(View.GONE);
            this.policyActivity.jumpWithPermission();
        }
    }
}
