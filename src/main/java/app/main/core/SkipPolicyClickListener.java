/*
 * On click, hides PolicyActivity's lawLayout and calls jumpWithPermission, but only when the skip
 * rule below allows it.
 */
package app.main.core;

import android.view.View;

class SkipPolicyClickListener implements View.OnClickListener {
    final PolicyActivity policyActivity;
    final boolean skipAllowed;

    SkipPolicyClickListener(PolicyActivity policyActivity, boolean skipAllowed) {
        this.policyActivity = policyActivity;
        this.skipAllowed = skipAllowed;
    }

    @Override
    public void onClick(View view) {
        // Equal to !requirePermission || skipAllowed; when requirePermission is true and
        // skipAllowed is false, clicks do nothing and lawLayout stays visible.
        if ((AppConfig.requirePermission && this.skipAllowed) || !AppConfig.requirePermission) {
            this.policyActivity.lawLayout.setVisibility(View.GONE);
            this.policyActivity.jumpWithPermission();
        }
    }
}
