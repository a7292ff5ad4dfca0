package app.main.core;

import android.content.DialogInterface;
import android.net.Uri;

class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity mainActivity;
    FileChooserCancelListener(MainActivity primary){ mainActivity = primary; }
    @Override
    public void onCancel(DialogInterface dialog) {
        // The pending chooser callback gets an empty URI so the page is not left waiting, then is
        // cleared so it is answered only once.
        if (mainActivity.fileChooserCallback != null) {
            mainActivity.fileChooserCallback.onReceiveValue(Uri.parse(""));
            mainActivity.fileChooserCallback = null;
        }
    }
}
