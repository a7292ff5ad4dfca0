package app.main.core;

import android.view.View;

import app.ads.ConfigStore;

import app.encoding.Base64PayloadDecoder;

/**
 * Stores the agreement under the key and value that PolicyActivity reads, then starts the screen
 * again, so it goes on as an agreed launch does.
 */
class AgreeClickListener implements View.OnClickListener {
    final PolicyActivity policyActivity;
    /**
     * Holds the activity whose panel and config this click changes.
     */
    AgreeClickListener(PolicyActivity policyActivity){ this.policyActivity = policyActivity; }

    @Override
    public void onClick(View v) {
        // Stored before recreate, so the new onCreate finds the agreement already set.
        ConfigStore.SetConfig(policyActivity, Base64PayloadDecoder.decodePayload("YWNmaGRjc34hfmhhc0FncmVlZExhd34hfmRqamVjZXQ="), Base64PayloadDecoder.decodePayload("Y2dpYmRjY34hfnRydWV+IX5lY2RpY2pk"));
        // Hidden at once so the panel does not stay visible until the recreated screen is drawn.
        policyActivity.lawLayout.setVisibility(View.GONE);
        policyActivity.recreate();
    }
}
