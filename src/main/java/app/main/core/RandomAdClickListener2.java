/*
 * Dialog button handler that calls AdManager.addRandomAd with true and the MainActivity's activity
 * field, whichever button was pressed. It does nothing to the dialog itself.
 */
package app.main.core;

import android.content.DialogInterface;

import app.ads.AdManager;

class RandomAdClickListener2 implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    RandomAdClickListener2(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AdManager.addRandomAd(true, mainActivity.activity);
    }
}
