/*
 * Passes the long-pressed hit result's extra and the chosen item index to
 * MediaShareHelper.saveBitmap on the long-press listener's activity, then closes the choice
 * dialog. The index goes through unchanged as the action, so the dialog's item order must match
 * the action numbers.
 */
package app.ads;

import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

/**
 * Choice of the image long-press dialog: saves (0) or shares (1, 2) the image, see
 * MediaShareHelper.saveToSystemGallery.
 */
class ImageActionClickListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener owner;
    final WebView.HitTestResult result;

    ImageActionClickListener(ImageLongClickListener owner, WebView.HitTestResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        MediaShareHelper.saveBitmap(owner.activity, result.getExtra(), which);
        dialogInterface.dismiss();
    }
}
