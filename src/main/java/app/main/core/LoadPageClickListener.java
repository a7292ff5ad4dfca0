/*
 * Click handler that makes PolicyActivity's website container visible and then loads into its web
 * view a local page whose address is decoded on each click.
 */
package app.main.core;

import android.view.View;

import app.encoding.Base64PayloadDecoder;

class LoadPageClickListener implements View.OnClickListener {
    final PolicyActivity policyActivity;

    LoadPageClickListener(final PolicyActivity policyActivity) {
        this.policyActivity = policyActivity;
    }

    @Override
    public void onClick(final View v) {
        policyActivity.websiteContainer.setVisibility(View.VISIBLE);
        policyActivity.webView.loadUrl(Base64PayloadDecoder.decodePayload("aGJlamlqa34hfmZpbGU6Ly8vYW5kcm9pZF9hc3NldC9yZXBsYWNlZmxhZ19sYXdzLmh0bX4hfmRiZWJhaGw="));
    }
}
