/*
 * Shows an alert on the given activity that cannot be cancelled, with a title and a single
 * positive button, both from decodePayload; a click on that button goes to an ExitOnClickListener
 * built on this object. Being a Runnable, it can be posted to run on the UI thread.
 */
package app.http.util;

import android.app.Activity;
import android.app.AlertDialog;

import app.encoding.Base64PayloadDecoder;

class ConfirmDialog implements Runnable {
    final Activity activity;
    final String message;
    final boolean cancelable;

    ConfirmDialog(Activity activity, String message, boolean cancelable) {
        this.activity = activity;
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        AlertDialog alert = (new AlertDialog.Builder(this.activity)).setTitle(Base64PayloadDecoder.decodePayload("ZWZjamJoYX4hfuaPkOekun4hfmVnYWphZmI=")).setMessage(this.message).setCancelable(false).setPositiveButton(Base64PayloadDecoder.decodePayload("ZmVqY2JlY34hfuehruWumn4hfmljYWNlamQ="), new ExitOnClickListener(this)).create();
        alert.setCancelable(false);
        alert.setInverseBackgroundForced(false);
        alert.show();
    }
}
