/*
 * Button listener of UpdateDialogRunnable's dialog that hands the runnable's downloadUrl, as an
 * ACTION_VIEW intent, to whatever activity handles it, started from the handler's activity.
 */
package app.ad;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateDownloadListener implements DialogInterface.OnClickListener
{
    final UpdateDialogRunnable owner;

    UpdateDownloadListener(UpdateDialogRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Open the new version's download address outside the app
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.owner.downloadUrl));
        this.owner.handler.activity.startActivity(intent);
    }
}
