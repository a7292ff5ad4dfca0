/*
 * Button listener of WebDialogRunnable's dialog that only dismisses the dialog it was clicked in.
 */
package app.ad;

import android.content.DialogInterface;

class WebDialogDismissListener implements DialogInterface.OnClickListener
{
    final WebDialogRunnable owner;

    WebDialogDismissListener(WebDialogRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
