/*
 * Runnable that clears the clipboard through MainActivity and then schedules itself again on the
 * same Handler.
 */
package app.main.core;

import android.os.Handler;

class ClipboardClearTask implements Runnable {
    final MainActivity mainActivity;
    final Handler clipboardHandler;

    ClipboardClearTask(final MainActivity mainActivity,
                final Handler clipboardHandler) {
        this.mainActivity = mainActivity;
        this.clipboardHandler = clipboardHandler;
    }

    @Override
    public void run() {
        mainActivity.clearClipboard();
        // Reposting itself makes this repeat every 2000 ms until the runnable is removed from
        // clipboardHandler.
        clipboardHandler.postDelayed(this, 2000);
    }
}
