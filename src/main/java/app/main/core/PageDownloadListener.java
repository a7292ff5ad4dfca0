package app.main.core;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * A download link in the page asks first, through NetworkCheckTask.
 */
class PageDownloadListener implements DownloadListener {
    final MainActivity mainActivity;
    /**
     * Holds the activity that the check dialog is shown in.
     */
    PageDownloadListener(MainActivity mainActivity){ this.mainActivity = mainActivity; }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The task shows a MessageDialog, which needs the activity as its context.
        mainActivity.runOnUiThread(new NetworkCheckTask(mainActivity, mainActivity, url));
    }
}
