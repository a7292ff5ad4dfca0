/*
 * Dialog button handler whose click performs no action of its own; it only keeps the
 * permission-request listener passed to its constructor.
 */
package app.main.core;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final PermissionRequestClickListener permissionRequest;
    EmptyDialogListener(PermissionRequestClickListener permissionRequest){ this.permissionRequest=permissionRequest; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
