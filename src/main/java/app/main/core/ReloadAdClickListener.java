/*
 * Reloads MainActivity's current web page, then asks AdManager to add a random ad, passing the
 * activity's activity field.
 */
package app.main.core;

import android.view.View;

import app.ads.AdManager;

class ReloadAdClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ReloadAdClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.mainActivity.webView.reload();
        AdManager.addRandomAd(this.mainActivity.activity);
    }
}
