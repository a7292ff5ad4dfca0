package app.main.core;

import android.content.DialogInterface;
import android.net.Uri;

class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity mainActivity;
    FileChooserCancelListener(MainActivity mainActivity){ this.mainActivity = mainActivity; }
    @Override
    public void onCancel(DialogInterface dialog) {
        // The pending chooser callback gets an empty URI so the page is not left waiting, then is
        // cleared so it is answered only once.
        if (mainActivity.uploadMessage != null) {
            mainActivity.uploadMessage.onReceiveValue(Uri.parse(""));
            mainActivity.uploadMessage = null;
        }
        // The multi-file form is answered with null, which tells the page that nothing was chosen.
        if (mainActivity.filePathCallbacks != null) {
            mainActivity.filePathCallbacks.onReceiveValue(null);
            mainActivity.filePathCallbacks = null;
        }
    }
}
