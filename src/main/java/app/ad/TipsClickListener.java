/*
 * Button handler for a dialog from UpdateCheckDialogs: it shows a tips message through the owner's
 * callback activity, passing true to AppHelper.showTips, and then dismisses the dialog.
 */
package app.ad;

import android.app.Activity;
import android.content.DialogInterface;

import app.http.util.AppHelper;

import app.encoding.Base64PayloadDecoder;

class TipsClickListener implements DialogInterface.OnClickListener
{
    final UpdateCheckDialogs owner;

    TipsClickListener(UpdateCheckDialogs owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Activity activity = this.owner.callback.activity;
        String message = Base64PayloadDecoder.decodePayload("ZGlhaGNjb34hfuaCqOaLkue7neS6huaUr+S7mOivt+axgu+8jOW6lOeUqOWNs+WwhuWFs+mXrX4hfmphZWdqaXA=");
        AppHelper.showTips(activity, message, true);
        dialog.dismiss();
    }
}
