/*
 * Item handler for a picker dialog in the main activity: item 0 opens the camera and item 1 opens
 * the file chooser.
 */
package app.main.core;

import android.content.DialogInterface;

class FileChooserDialogListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;
    FileChooserDialogListener(MainActivity mainActivity){ this.mainActivity = mainActivity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index matches no case and does nothing, so a new dialog item needs its own
        // case here.
        switch (which) {
            case 0:
                mainActivity.openCamera();
                break;
            case 1:
                mainActivity.openFileChooseProcess();
                break;
        }
    }
}
