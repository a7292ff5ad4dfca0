/*
 * Click handler that hides the main activity's website frame, the panel ShowLawsListener makes
 * visible to show a legal page.
 */
package app.main.core;

import android.view.View;

class HideLawsClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    HideLawsClickListener(MainActivity mainActivity){ this.mainActivity = mainActivity; }

    @Override
    public void onClick(View v) {
        mainActivity.websiteFrame.setVisibility(View.GONE);
    }
}
