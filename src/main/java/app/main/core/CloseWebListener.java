/*
 * Click handler that hides the policy activity's website container, the panel
 * PrivateLinkClickListener shows to display a local page.
 */
package app.main.core;

import android.view.View;

class CloseWebListener implements View.OnClickListener {
    final PolicyActivity policyActivity;
    CloseWebListener(PolicyActivity policyActivity){ this.policyActivity = policyActivity; }

    @Override
    public void onClick(View v) {
        policyActivity.websiteContainer.setVisibility(View.GONE);
    }
}
