/*
 * On click, asks for a decoded permission under request code 100 if it is not yet held, then
 * always shows a MessageDialog with a decoded title and message. The dialog's confirm button runs
 * RetryPermissionListener and its cancel button runs EmptyDialogListener.
 */
package app.main.core;

import android.os.Build;
import android.view.View;

import app.ads.PermissionHelper;

import app.encoding.Base64PayloadDecoder;

class PermissionRequestClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    PermissionRequestClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        String[] permissions = {Base64PayloadDecoder.decodePayload("ZmVlZ2VhZX4hfmFuZHJvaWQucGVybWlzc2lvbi5DQU1FUkF+IX5pYWZlZmZm")};
        // Runtime permission requests exist only from API 23; below that, permissions are granted
        // at install and no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionHelper.isHasPermissions(this.mainActivity, permissions)) {
            PermissionHelper.requestPermissions(this.mainActivity, permissions, 100);
        }
        // The dialog opens at once without waiting for the permission result, so it appears even
        // when the permission was already held.
        MessageDialog messageDialog = new MessageDialog(this.mainActivity).setTitleEx(Base64PayloadDecoder.decodePayload("ZGNkZmhqZ34hfuaPkOekun4hfmFmYmpoYmg=")).setMessageEx(Base64PayloadDecoder.decodePayload("Y2piY2FmaX4hfuivt+ingueci+W5v+WRiuWQjuS9v+eUqOacrOWKn+iDvX4hfmNiZWZpZWo="));
        messageDialog.setPositiveButton(Base64PayloadDecoder.decodePayload("aGZmZWJla34hfuehruWumn4hfmRjYWJhZGw="), new RetryPermissionListener(this))
                .setNegativeButton(Base64PayloadDecoder.decodePayload("aGppZGFlbX4hfuWPlua2iH4hfmJmZWJkYW4="), new EmptyDialogListener(this)).show();
    }
}
