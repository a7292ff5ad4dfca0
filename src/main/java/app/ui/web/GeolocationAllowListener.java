/*
 * Handles the positive button of a geolocation prompt by granting location access to the stored
 * origin through the browser callback.
 */
package app.ui.web;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

class GeolocationAllowListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient chromeClient;
    final GeolocationPermissionsCallback callback;
    final String origin;

    GeolocationAllowListener(BrowserChromeClient chromeClient, GeolocationPermissionsCallback callback, String origin) {
        this.chromeClient = chromeClient;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Both flags are true, so access is allowed and the decision is kept.
        callback.invoke(origin, true, true);
    }
}
