/*
 * Click handler for the disagree button on the policy screen; it only shows a toast and leaves the
 * activity and the stored agreement flag unchanged.
 */
package app.main.core;

import android.view.View;

import app.ads.AppUtil;

import app.encoding.Base64PayloadDecoder;

class DisagreeClickListener implements View.OnClickListener {
    final PolicyActivity policyActivity;
    DisagreeClickListener(PolicyActivity policyActivity){ this.policyActivity = policyActivity; }

    @Override
    public void onClick(View v) {
        // The toast text is decoded from the embedded payload string on each click.
        AppUtil.showToast(policyActivity, Base64PayloadDecoder.decodePayload("ZWpmamVja34hfuivt+aCqOS7lOe7humYheivu+W5tuWQjOaEj+OAiueUqOaIt+acjeWKoeadoeasvuOAi+OAgeOAiumakOengeadg+WjsOaYjuOAi+WQjuWGjee7p+e7reS9v+eUqH4hfmpmY2Zjamw="));
    }
}
