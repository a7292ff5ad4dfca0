/*
 * Click handler that shows the policy activity's website container and loads a local page from a
 * decoded address into its WebView.
 */
package app.main.core;

import android.view.View;

import app.encoding.Base64PayloadDecoder;

class PrivateLinkClickListener implements View.OnClickListener {
    final PolicyActivity policyActivity;
    PrivateLinkClickListener(PolicyActivity policyActivity){ this.policyActivity = policyActivity; }

    @Override
    public void onClick(View view) {
        // The container is made visible before loading; CloseWebListener hides it again.
        policyActivity.websiteContainer.setVisibility(View.VISIBLE);
        policyActivity.webView.loadUrl(
                Base64PayloadDecoder.decodePayload("amVjaWFnY34hfmZpbGU6Ly8vYW5kcm9pZF9hc3NldC9yZXBsYWNlZmxhZ19wcml2YXRlLmh0bX4hfmJqZGdpYWQ=")
        );
    }
}
